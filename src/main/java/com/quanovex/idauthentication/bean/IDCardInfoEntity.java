/*
 * Record of one card read, which also works as its own builder through EntityBuilder. setIDCard
 * and setFaceBytes store the inputs on one instance, and build() then reads those inputs, along
 * with global state from AppState and AppConfig, into a fresh instance whose fields are all
 * Strings. setIDCard must be called before build, because build dereferences the card with no null
 * check. The Parcelable side writes and reads the 21 String fields in a fixed order, so a built
 * record can be passed between components, while the card and face inputs are not carried.
 */
package com.quanovex.idauthentication.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import cn.cloudwalk.libproject.util.ImgUtil;
import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.AppConfig;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.api.card.EntityBuilder;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.EncodeUtils;

import java.util.UUID;

/**
 * A builder instance and the record it produces are separate objects: build() never fills the
 * builder's own String fields.
 */
public class IDCardInfoEntity implements Parcelable, EntityBuilder<IDCardInfoEntity> {

    private String code;
    private String address;
    private String name;
    private String sex;
    private String nation;
    private String identityNo;
    private String identityStartDate;
    private String identityEndDate;
    private String singelOffice;

    private String inTime;

    private String deviceName;
    private String deviceIp;
    private String deviceMAC;

    private String setPassRate;
    private String passRate;
    private String isComparison;

    private String flag;

    private String finger1Image;
    private String finger2Image;
    private String photoImage;
    private String identityImage;

    /**
     * These two fields are used only as inputs to build(). writeToParcel skips them, so an
     * instance recreated from a Parcel has both null and cannot build.
     */
    private IDCard cardInfo;
    private byte[] faceBytes;

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel; it hands each Parcel
     * to the protected constructor.
     */
    public static final Creator<IDCardInfoEntity> CREATOR = new Creator<IDCardInfoEntity>() {
        @Override
        public IDCardInfoEntity createFromParcel(Parcel in) {
            return new IDCardInfoEntity(in);
        }

        @Override
        public IDCardInfoEntity[] newArray(int size) {
            return new IDCardInfoEntity[size];
        }
    };

    /**
     * Reads the strings in exactly the order writeToParcel writes them, starting code, inTime,
     * name. A new field must be added at the same position in both methods, or every later field
     * is read shifted by one.
     */
    protected IDCardInfoEntity(Parcel in) {
        code = in.readString();
        inTime = in.readString();
        name = in.readString();
        sex = in.readString();
        nation = in.readString();
        identityNo = in.readString();
        address = in.readString();
        identityStartDate = in.readString();
        identityEndDate = in.readString();
        singelOffice = in.readString();
        flag = in.readString();
        finger1Image = in.readString();
        finger2Image = in.readString();
        photoImage = in.readString();
        identityImage = in.readString();
        deviceName = in.readString();
        deviceIp = in.readString();
        deviceMAC = in.readString();
        setPassRate = in.readString();
        passRate = in.readString();
        isComparison = in.readString();
    }

    public IDCardInfoEntity() {
    }

    private String bytesToString(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Each call makes a new UUID for code and stamps inTime with the current time as "yyyy-MM-dd
     * HH:mm:ss", so two calls on the same builder give records with different codes and possibly
     * different times.
     */
    @Override
    public IDCardInfoEntity build() {
        APPCommonUtil utils = APPCommonUtil.getInstance();
        IDCardInfoEntity entity = new IDCardInfoEntity();
        UUID uuid = UUID.randomUUID();
        String nowDate = utils.dateFormat("yyyy-MM-dd HH:mm:ss", utils.getCurrentDate());
        //获取指纹特征值
        String[] fingerByte = new String[]{"", ""};
        // When the card has no fingerprint support, both finger images stay as empty strings.
        // Otherwise the helper's result is indexed at 0 and 1, so it must return at least two
        // entries.
        if (cardInfo.isSupportFingerprint()) {
            fingerByte = utils.getBase64FingerBytes(cardInfo.getFingerprint());
        }
        entity.setCode(uuid.toString());
        entity.setAddress(cardInfo.getAddress());
        entity.setFinger1Image(fingerByte[0]);
        entity.setFinger2Image(fingerByte[1]);
        entity.setName(cardInfo.getName());
        entity.setInTime(nowDate);
        // Sex and nationality are stored through toString(), so a null value from the card would
        // throw a NullPointerException here.
        entity.setSex(cardInfo.getSex().toString());
        entity.setNation(cardInfo.getNationality().toString());
        entity.setIdentityNo(cardInfo.getNumber());
        // Every freshly built record starts with flag "0".
        entity.setFlag("0");
        // The validity start and end dates use the same "yyyy-MM-dd HH:mm:ss" pattern as inTime.
        entity.setIdentityStartDate(utils.dateFormat("yyyy-MM-dd HH:mm:ss", cardInfo.getValidFrom()));
        entity.setIdentityEndDate(utils.dateFormat("yyyy-MM-dd HH:mm:ss", cardInfo.getValidTo()));
        entity.setSingelOffice(cardInfo.getAuthority());
        // The card photo is turned into PNG bytes and stored as Base64 text in identityImage. The
        // captured face passed to setFaceBytes goes into photoImage on the next line.
        entity.setIdentityImage(EncodeUtils.base64Encode2String(ImgUtil.bitmapToByte(cardInfo.getPhoto(), Bitmap.CompressFormat.PNG, 90)));
        entity.setPhotoImage(EncodeUtils.base64Encode2String(faceBytes));
        // The threshold, the score, the comparison result and the device name, IP and MAC are read
        // from static fields at the moment build runs. A record built later than the card read
        // therefore reflects whatever those globals hold at that later time.
        entity.setSetPassRate(String.valueOf(AppState.threshold));
        entity.setPassRate(String.valueOf(AppConfig.faceScore));
        entity.setIsComparison(AppState.comparisonResult);
        entity.setDeviceMAC(AppState.deviceMac);
        entity.setDeviceIp(AppState.deviceIp);
        entity.setDeviceName(AppState.deviceName);
        return entity;
    }

    /**
     * Returns 0 because the parcel carries only Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public String getDeviceName() {
        return deviceName;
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

    public String getIdentityImage() {
        return identityImage;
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

    public String getIsComparison() {
        return isComparison;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getPassRate() {
        return passRate;
    }

    public String getPhotoImage() {
        return photoImage;
    }

    public String getSetPassRate() {
        return setPassRate;
    }

    public String getSex() {
        return sex;
    }

    public String getSingelOffice() {
        return singelOffice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Keeps the caller's array reference without copying it. Because the return type is the raw
     * EntityBuilder, a chained build() call yields Object and needs a cast back to
     * IDCardInfoEntity.
     */
    @Override
    public EntityBuilder setFaceBytes(byte[] faceBytes) {
        this.faceBytes = faceBytes;
        return this;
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

    /**
     * Must be called before build(). Like setFaceBytes, it returns this under the raw
     * EntityBuilder type.
     */
    @Override
    public EntityBuilder setIDCard(IDCard cardInfo) {
        this.cardInfo = cardInfo;
        return this;
    }

    public void setIdentityEndDate(String identityEndDate) {
        this.identityEndDate = identityEndDate;
    }

    public void setIdentityImage(String identityImage) {
        this.identityImage = identityImage;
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

    public void setIsComparison(String isComparison) {
        this.isComparison = isComparison;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    public void setPhotoImage(String photoImage) {
        this.photoImage = photoImage;
    }

    public void setSetPassRate(String setPassRate) {
        this.setPassRate = setPassRate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSingelOffice(String singelOffice) {
        this.singelOffice = singelOffice;
    }

    /**
     * Writes 21 strings, in the same order the Parcel constructor reads them; cardInfo and
     * faceBytes are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(inTime);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(nation);
        dest.writeString(identityNo);
        dest.writeString(address);
        dest.writeString(identityStartDate);
        dest.writeString(identityEndDate);
        dest.writeString(singelOffice);
        dest.writeString(flag);
        dest.writeString(finger1Image);
        dest.writeString(finger2Image);
        dest.writeString(photoImage);
        dest.writeString(identityImage);
        dest.writeString(deviceName);
        dest.writeString(deviceIp);
        dest.writeString(deviceMAC);
        dest.writeString(setPassRate);
        dest.writeString(passRate);
        dest.writeString(isComparison);
    }
}
