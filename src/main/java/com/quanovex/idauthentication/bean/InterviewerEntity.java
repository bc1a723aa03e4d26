/*
 * Holds one visitor record and also works as a builder that turns an ID card read and a face image
 * into a new record. Callers first hand over the card through setIDCard and the face bytes through
 * setFaceBytes, both of which return this object for chaining, and then call build. build reads
 * those two inputs and fills a fresh InterviewerEntity with card text, Base64 photo, fingerprint
 * and face strings and the current time. The builder's own card and face bytes are not copied into
 * the result, and the phone, interviewee and visit fields are left for setters or the long
 * constructor.
 */
package com.quanovex.idauthentication.bean;

import android.graphics.Bitmap;

import cn.cloudwalk.libproject.util.ImgUtil;
import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.api.card.EntityBuilder;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.EncodeUtils;

import java.io.Serializable;

public class InterviewerEntity implements EntityBuilder<InterviewerEntity>,Serializable {
    private String  inTime;               //进入时间
    private String  interviewerPhone;     //访客电话
    private String  name;                 //姓名
    private String  sex;                  //性别
    private String  nation;               // 民族
    private String  address;              //户籍
    private String  identityNo;           //证件号码
    private String  photoImage;           //身份证照片
    private String  singelOffice;         //签发机关
    private String  identityStartDate;    //身份证时间
    private String  identityEndDate;      //到期日期
    private String  finger1Image;         //指纹1图片资源
    private String  finger2Image;         //指纹2图片资源
    private String  faceImage;            //人脸资源
    /**
     * Boxed Long, so it stays null rather than 0 until setCode or the long constructor supplies
     * it; build never sets it.
     */
    private Long    code;                 //流水号
    private String  flag;                 //标志
    private String  intervieweeName;      //被访人姓名
    private String  intervieweeDepartment; //被访人部门
    private String   intervieweePhone;      //被访人手机号
    private String  visitReason;          //来访原因
    private String  visitNumber;          //来访编号
    /**
     * Read by both getIsSignOut and isSignOut and written by both setIsSignOut and setSignOut, so
     * all four always agree; false by default.
     */
    private boolean  isSignOut;           //签出

    /**
     * Raw face image bytes, read only by build, which turns them into the Base64 faceImage of the
     * new record.
     */
    private byte[] faceBytes;
    /**
     * Must be set through setIDCard before build runs, because build calls methods on it straight
     * away and a null card throws NullPointerException.
     */
    private IDCard idCard;

    /**
     * Used by build and by callers that fill a record through setters; every field starts null and
     * isSignOut false.
     */
    public InterviewerEntity() {
    }

    /**
     * Arguments are positional and almost all Strings, in the order code, inTime, name, sex,
     * nation, identityNo, address, start date, end date, singelOffice, flag, two fingerprints,
     * photo, face, interviewer phone, isSignOut, then the interviewee and visit fields; this
     * differs from the field order, and a swapped pair still compiles.
     */
    public InterviewerEntity(Long code, String inTime, String name, String sex, String nation, String identityNo, String address, String identityStartDate, String identityEndDate, String singelOffice, String flag, String finger1Image, String finger2Image, String photoImage, String faceImage, String interviewerPhone, boolean isSignOut, String intervieweeName, String intervieweeDepartment, String intervieweePhone, String visitReason, String visitNumber) {
        this.code = code;
        this.inTime = inTime;
        this.name = name;
        this.sex = sex;
        this.nation = nation;
        this.identityNo = identityNo;
        this.address = address;
        this.identityStartDate = identityStartDate;
        this.identityEndDate = identityEndDate;
        this.singelOffice = singelOffice;
        this.flag = flag;
        this.finger1Image = finger1Image;
        this.finger2Image = finger2Image;
        this.photoImage = photoImage;
        this.faceImage = faceImage;
        this.interviewerPhone = interviewerPhone;
        this.isSignOut = isSignOut;
        this.intervieweeName = intervieweeName;
        this.intervieweeDepartment = intervieweeDepartment;
        this.intervieweePhone = intervieweePhone;
        this.visitReason = visitReason;
        this.visitNumber = visitNumber;
    }

    @Override
    public InterviewerEntity build() {
        APPCommonUtil commonUtil = APPCommonUtil.getInstance();
        InterviewerEntity entity = new InterviewerEntity();
        // Stamps the record with the current time as a 24-hour year-month-day hour-minute-second
        // string.
        String inTime = commonUtil.dateFormat("yyyy-MM-dd HH:mm:ss",commonUtil.getCurrentDate());
        // Two empty strings are the default, so a card without fingerprint support still yields
        // non-null finger fields and the reads at index 0 and 1 below succeed.
        String[] fingerBytes = new String[]{"",""};
        if (idCard.isSupportFingerprint()) {
            // The returned array is read at indexes 0 and 1, so it must hold at least two entries
            // or the reads below throw ArrayIndexOutOfBoundsException.
            fingerBytes = commonUtil.getBase64FingerBytes(idCard.getFingerprint());
        }
        entity.setAddress(idCard.getAddress());
        entity.setFinger1Image(fingerBytes[0]);
        entity.setFinger2Image(fingerBytes[1]);
        entity.setName(idCard.getName());
        entity.setInTime(inTime);
        // Sex and nationality are stored as the text of their toString, so a change in that text
        // changes what the record holds.
        entity.setSex(idCard.getSex().toString());
        entity.setNation(idCard.getNationality().toString());
        entity.setIdentityNo(idCard.getNumber());
        // Every record built here starts with flag "0"; the card supplies nothing for this field.
        entity.setFlag("0");
        // Validity dates use the same pattern as inTime, so the stored strings carry an
        // hour-minute-second part as well.
        entity.setIdentityStartDate(commonUtil.dateFormat("yyyy-MM-dd HH:mm:ss", idCard.getValidFrom()));
        entity.setIdentityEndDate(commonUtil.dateFormat("yyyy-MM-dd HH:mm:ss",idCard.getValidTo()));
        entity.setSingelOffice(idCard.getAuthority());
        // The card photo becomes PNG bytes with quality 90 and then Base64 text, so it can sit in
        // the String field photoImage.
        byte[] idPhotoBytes = ImgUtil.bitmapToByte(idCard.getPhoto(), Bitmap.CompressFormat.PNG, 90);
        String photoImage = EncodeUtils.base64Encode2String(idPhotoBytes);
        entity.setPhotoImage(photoImage);
        // faceBytes comes from setFaceBytes; if that was never called, null is passed to the
        // encoder here.
        entity.setFaceImage(EncodeUtils.base64Encode2String(faceBytes));
        return entity;
    }

    public String getAddress() {
        return address;
    }

    public Long getCode() {
        return code;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public String getFinger1Image() {
        return finger1Image;
    }

    public String getFinger2Image() {
        return finger2Image;
    }

    public String getFlag() {
        return flag;
    }

    public String getIdentityEndDate() {
        return identityEndDate;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getIdentityStartDate() {
        return identityStartDate;
    }

    public String getInTime() {
        return inTime;
    }

    public String getIntervieweeDepartment() {
        return intervieweeDepartment;
    }

    public String getIntervieweeName() {
        return intervieweeName;
    }

    public String getIntervieweePhone() {
        return intervieweePhone;
    }

    public String getInterviewerPhone() {
        return interviewerPhone;
    }

    /**
     * Same field as isSignOut(); both getter names return one value.
     */
    public boolean getIsSignOut() {
        return isSignOut;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getPhotoImage() {
        return photoImage;
    }

    public String getSex() {
        return sex;
    }

    public String getSingelOffice() {
        return singelOffice;
    }

    public String getVisitNumber() {
        return visitNumber;
    }

    public String getVisitReason() {
        return visitReason;
    }

    public boolean isSignOut() {
        return isSignOut;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    @Override
    public EntityBuilder setFaceBytes(byte[] imgBytes) {
        this.faceBytes = imgBytes;
        return this;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public void setFinger1Image(String finger1Image) {
        this.finger1Image = finger1Image;
    }

    public void setFinger2Image(String finger2Image) {
        this.finger2Image = finger2Image;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public EntityBuilder setIDCard(IDCard idCard) {
        this.idCard = idCard;
        return this;
    }

    public void setIdentityEndDate(String identityEndDate) {
        this.identityEndDate = identityEndDate;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setIdentityStartDate(String identityStartDate) {
        this.identityStartDate = identityStartDate;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setIntervieweeDepartment(String intervieweeDepartment) {
        this.intervieweeDepartment = intervieweeDepartment;
    }

    public void setIntervieweeName(String intervieweeName) {
        this.intervieweeName = intervieweeName;
    }

    public void setIntervieweePhone(String intervieweePhone) {
        this.intervieweePhone = intervieweePhone;
    }

    public void setInterviewerPhone(String interviewerPhone) {
        this.interviewerPhone = interviewerPhone;
    }

    public void setIsSignOut(boolean isSignOut) {
        this.isSignOut = isSignOut;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setPhotoImage(String photoImage) {
        this.photoImage = photoImage;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignOut(boolean signOut) {
        isSignOut = signOut;
    }

    public void setSingelOffice(String singelOffice) {
        this.singelOffice = singelOffice;
    }

    public void setVisitNumber(String visitNumber) {
        this.visitNumber = visitNumber;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }
}
