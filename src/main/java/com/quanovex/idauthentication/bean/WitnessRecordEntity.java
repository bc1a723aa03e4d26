/*
 * Holds one witness check-in record, and also builds such a record from an ID card reading plus a
 * captured face image. The plain getters and setters carry the stored columns, which are all
 * strings except the numeric code and the delete mark. setIDCard and setFaceBytes store their
 * inputs on the builder instance. build() then reads those inputs to fill a fresh entity: it
 * stamps the current time, base64-encodes the fingerprints, card photo and face, and formats the
 * card's validity dates. The builder instance keeps none of the built values itself.
 */
package com.quanovex.idauthentication.bean;

import android.graphics.Bitmap;

import cn.cloudwalk.libproject.util.ImgUtil;
import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.api.card.EntityBuilder;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.EncodeUtils;

public class WitnessRecordEntity implements EntityBuilder<WitnessRecordEntity> {

    private Long code;//数据编号
    private String InTime;//签到时间
    private String Name;//姓名
    private String Sex;//性别
    private String Nation;//民族
    private String IdentityNo;//身份证号
    private String Address;//地址
    private String IdentityStartDate;//身份证有效期起始日
    private String IdentityEndDate;//身份证有效期截止日
    private String SingelOffice;//签发机关
    private String Flag;//标识
    private String Finger1Image;//第一个指纹
    private String Finger2Image;//第二个指纹
    private String PhotoImage;//身份证头像
    private String faceImage;//人脸图像
    private String signOutState;//签退状态
    private int tempUsageCount;
    private boolean isDelete = false;//是否删除

    /**
     * Card given to setIDCard. build() calls its getters with no null check, so setIDCard must
     * come first or build throws a NullPointerException.
     */
    private IDCard idCard;
    /**
     * Raw face image bytes, which build() base64-encodes into the face image column of the new
     * record.
     */
    private byte[] faceBytes;

    public WitnessRecordEntity() {
    }

    /**
     * Sets every stored column at once in declaration order. isDelete keeps its default of false,
     * and the builder inputs stay unset.
     */
    public WitnessRecordEntity(Long code, String InTime, String Name, String Sex, String Nation, String IdentityNo,
                               String Address, String IdentityStartDate, String IdentityEndDate, String SingelOffice,
                               String Flag, String Finger1Image, String Finger2Image, String PhotoImage, String faceImage, String signOutState) {
        this.code = code;
        this.InTime = InTime;
        this.Name = Name;
        this.Sex = Sex;
        this.Nation = Nation;
        this.IdentityNo = IdentityNo;
        this.Address = Address;
        this.IdentityStartDate = IdentityStartDate;
        this.IdentityEndDate = IdentityEndDate;
        this.SingelOffice = SingelOffice;
        this.Flag = Flag;
        this.Finger1Image = Finger1Image;
        this.Finger2Image = Finger2Image;
        this.PhotoImage = PhotoImage;
        this.faceImage = faceImage;
        this.signOutState = signOutState;
    }

    public Long getCode() {
        return this.code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getInTime() {
        return this.InTime;
    }

    public void setInTime(String InTime) {
        this.InTime = InTime;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSex() {
        return this.Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getNation() {
        return this.Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getIdentityNo() {
        return this.IdentityNo;
    }

    public void setIdentityNo(String IdentityNo) {
        this.IdentityNo = IdentityNo;
    }

    public String getAddress() {
        return this.Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getIdentityStartDate() {
        return this.IdentityStartDate;
    }

    public void setIdentityStartDate(String IdentityStartDate) {
        this.IdentityStartDate = IdentityStartDate;
    }

    public String getIdentityEndDate() {
        return this.IdentityEndDate;
    }

    public void setIdentityEndDate(String IdentityEndDate) {
        this.IdentityEndDate = IdentityEndDate;
    }

    public String getSingelOffice() {
        return this.SingelOffice;
    }

    public void setSingelOffice(String SingelOffice) {
        this.SingelOffice = SingelOffice;
    }

    public String getFlag() {
        return this.Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public String getFinger1Image() {
        return this.Finger1Image;
    }

    public void setFinger1Image(String Finger1Image) {
        this.Finger1Image = Finger1Image;
    }

    public String getFinger2Image() {
        return this.Finger2Image;
    }

    public void setFinger2Image(String Finger2Image) {
        this.Finger2Image = Finger2Image;
    }

    public String getPhotoImage() {
        return this.PhotoImage;
    }

    public void setPhotoImage(String PhotoImage) {
        this.PhotoImage = PhotoImage;
    }


    public String getFaceImage() {
        return this.faceImage;
    }

    public void setFaceImage(String FaceImage) {
        this.faceImage = FaceImage;
    }

    public String getSignOutState() {
        return this.signOutState;
    }

    public void setSignOutState(String SignOutState) {
        this.signOutState = SignOutState;
    }

    @Override
    public EntityBuilder setIDCard(IDCard idCard) {
        this.idCard = idCard;
        return this;
    }

    @Override
    public EntityBuilder setFaceBytes(byte[] faceBytes) {
        this.faceBytes = faceBytes;
        return this;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public WitnessRecordEntity build() {
        APPCommonUtil utils = APPCommonUtil.getInstance();
        WitnessRecordEntity result = new WitnessRecordEntity();
        // The zero-padded 24-hour pattern makes the text sort in time order, which the record
        // queries' string comparisons on InTime depend on.
        String inTime = utils.dateFormat("yyyy-MM-dd HH:mm:ss", utils.getCurrentDate());
        // The default of two empty strings gives both fingerprint columns empty text for cards
        // without fingerprint support. When the card supports them, the helper's array must hold
        // at least two entries.
        String[] finger = new String[]{"", ""};
        if (idCard.isSupportFingerprint()) {
            finger = utils.getBase64FingerBytes(idCard.getFingerprint());
        }
        result.setAddress(idCard.getAddress());
        result.setFinger1Image(finger[0]);
        result.setFinger2Image(finger[1]);
        result.setName(idCard.getName());
        result.setInTime(inTime);
        // Sex and nationality are stored as the text that toString() gives for the card's values.
        result.setSex(idCard.getSex().toString());
        result.setNation(idCard.getNationality().toString());
        result.setIdentityNo(idCard.getNumber());
        // Every newly built record gets flag "0".
        result.setFlag("0");
        // Validity dates use the same full date-time pattern as the sign-in time.
        result.setIdentityStartDate(utils.dateFormat("yyyy-MM-dd HH:mm:ss", idCard.getValidFrom()));
        result.setIdentityEndDate(utils.dateFormat("yyyy-MM-dd HH:mm:ss", idCard.getValidTo()));
        result.setSingelOffice(idCard.getAuthority());
        // The card photo is compressed to PNG with quality 90, then base64-encoded into the photo
        // column.
        byte[] photoByte = ImgUtil.bitmapToByte(idCard.getPhoto(), Bitmap.CompressFormat.PNG, 90);
        result.setPhotoImage(EncodeUtils.base64Encode2String(photoByte));
        result.setFaceImage(EncodeUtils.base64Encode2String(faceBytes));

        return result;
    }
}
