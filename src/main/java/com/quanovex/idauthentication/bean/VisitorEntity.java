/*
 * Visitor registration record that also acts as the VisitorHandler that builds it.
 * resultVisitorEntity fills this same instance from a read ID card and a map of registration
 * parameters, and assigns a fresh UUID code that it also publishes to AppState.visitorCode.
 * setFaceByte later adds the Base64 face image and returns this for chaining. VisitorNumber starts
 * at 1, and most String fields start as "" rather than null.
 */
package com.quanovex.idauthentication.bean;

import android.graphics.Bitmap;

import cn.cloudwalk.libproject.util.ImgUtil;
import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.api.visitor.VisitorHandler;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.EncodeUtils;

import java.util.Map;
import java.util.UUID;

import jxl.write.DateTime;

public class VisitorEntity implements VisitorHandler {
    private String Code="";//编码
    private String VisitorName="";//姓名
    private String sex="";//性别
    private String Phone="";//电话
    private String IDCardNumber="";//身份证号
    private String Items="";//操作选项
    private String LogCardType="";//卡类型
    private String Nation="";//民族
    private String Cases="";//事由
    private String Address="";//地址
    /**
     * Defaults to 1; resultVisitorEntity overwrites it from the VisitorNumber parameter.
     */
    private int VisitorNumber=1;//访客人数：1
    private String VisitorUnit="";//访客单位
    private String VisitorCar="";//访客车牌 无车牌不填
    private String Police="";//身份证签发机关
    /**
     * The fields of type DateTime start as null, and resultVisitorEntity never sets them.
     */
    private DateTime ExpectedLeave=null;//默认null。 登记驻留时长为0时没有
    private String RegType="";//登记类型0：bypass=False; 1：bypass=True
    private String Birthday="";//身份证生日
    private String Validity="";//身份证期限 有效期
    private String InDoor="";//默认机器的monitor_name
    private String OutDoor="";//默认机器的monitor_name
    private DateTime OutDate=null;//离开时间：null
    private String Picture1="";//身份证照片
    private String Picture2="";//身份证照片
    private String Picture3="";//人脸照片
    private String FindUser="";//拜访人姓名
    private DateTime CreateDate=null;//创建时间：null
    private String Status="";//状态：1
    private String UserResult="";//说明：拜访人姓名+登记/离开
    private DateTime UserResultDate=null;//审批时间（离开时间）:null
    /**
     * These four fields, IsComparison and DimensionalCode start as null instead of "", so code
     * reading them must allow for null.
     */
    private String DeviceMAC;
    private String DevicePort;
    private String DeviceIp;
    private String CaptureImage;
    private String IsComparison;//是否比对 0否 1是
    private String DimensionalCode=null;//二维码原文

    public String getAddress() {
        return Address;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getCases() {
        return Cases;
    }

    public String getCode() {
        return Code;
    }

    public String getDimensionalCode() {
        return DimensionalCode;
    }

    public String getFindUser() {
        return FindUser;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public String getInDoor() {
        return InDoor;
    }

    public String getItems() {
        return Items;
    }

    public String getLogCardType() {
        return LogCardType;
    }

    public String getNation() {
        return Nation;
    }

    public DateTime getOutDate() {
        return OutDate;
    }

    public String getOutDoor() {
        return OutDoor;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPicture1() {
        return Picture1;
    }

    public String getPicture2() {
        return Picture2;
    }

    public String getPicture3() {
        return Picture3;
    }

    public String getPolice() {
        return Police;
    }

    public String getRegType() {
        return RegType;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return Status;
    }

    public String getUserResult() {
        return UserResult;
    }

    public String getValidity() {
        return Validity;
    }

    public String getVisitorCar() {
        return VisitorCar;
    }

    public String getVisitorName() {
        return VisitorName;
    }

    public int getVisitorNumber() {
        return VisitorNumber;
    }

    public String getVisitorUnit() {
        return VisitorUnit;
    }

    /**
     * 读取身份证及登记参数 转换成对象
     */
    @Override
    public VisitorEntity resultVisitorEntity(IDCard card, Map<String, Object> params) {
        APPCommonUtil commonUtil = APPCommonUtil.getInstance();
        // One UUID serves both Code and AppState.visitorCode, so after this call the static value
        // equals this entity's Code until something else writes it.
        UUID uuid = UUID.randomUUID();//创建UUID
        commonUtil.dateFormat("yyyy-MM-dd HH:mm:ss", commonUtil.getCurrentDate());
        // Converts the card photo bitmap to PNG bytes, which are then encoded into the Picture1
        // string.
        byte[] imageData = ImgUtil.bitmapToByte(card.getPhoto(),Bitmap.CompressFormat.PNG,90);
        setCode(uuid.toString());//编码
        // This is static shared state, so each call overwrites the code left by any earlier
        // registration.
        AppState.visitorCode = uuid.toString();//编码
        setAddress(card.getAddress());//身份证地址
        setLogCardType("0");//卡类型
        setVisitorName(card.getName());//姓名
        // getSex and getNationality are turned into text with toString, so these lines throw
        // NullPointerException if the card returns null for either.
        setSex(card.getSex().toString());//性别
        setIDCardNumber(card.getNumber());//身份号
        setNation(card.getNationality().toString());//民族
        setPicture1(EncodeUtils.base64Encode2String(imageData));//身份证照片
        setPolice(card.getAuthority());//签发机关
        // The card birthday goes through APPCommonUtil with the pattern yyyy-MM-dd before it is
        // stored.
        setBirthday(commonUtil.dateFormat("yyyy-MM-dd", card.getBirthday()));//生日
        // Must follow setPicture1; if it ran earlier, it would copy the previous value, initially
        // "", instead of the new card photo.
        setPicture2(getPicture1());//身份证照片Base64
        // Cases, FindUser and Phone are cast to String, so a missing key stores null and a value
        // of another type throws ClassCastException.
        setCases((String) params.get("Cases"));
        setFindUser((String) params.get("FindUser"));
        setPhone((String) params.get("Phone"));
        // The value is cast to Integer and then unboxed for setVisitorNumber(int). A missing
        // VisitorNumber key throws NullPointerException and a non-Integer value throws
        // ClassCastException; for example, the string "2" fails while Integer 2 stores 2.
        setVisitorNumber((Integer) params.get("VisitorNumber"));
        // Status, UserResult and InDoor are fixed values here, independent of both card and
        // params.
        setUserResult("访客登记");//说明
        setStatus("1");
        setInDoor("门岗");

        // Returns the changed receiver, not a copy; fields this method does not touch, such as
        // Items or VisitorUnit, keep whatever they held before.
        return this;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setCases(String cases) {
        Cases = cases;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setCreateDate(DateTime createDate) {
        CreateDate = createDate;
    }

    public void setDimensionalCode(String dimensionalCode) {
        DimensionalCode = dimensionalCode;
    }

    public void setExpectedLeave(DateTime expectedLeave) {
        ExpectedLeave = expectedLeave;
    }

    @Override
    public VisitorHandler setFaceByte(byte[] picture) {
        setPicture3(EncodeUtils.base64Encode2String(picture));//人脸照片Base64
        return this;
    }

    public void setFindUser(String findUser) {
        FindUser = findUser;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public void setInDoor(String inDoor) {
        InDoor = inDoor;
    }

    public void setItems(String items) {
        Items = items;
    }

    public void setLogCardType(String logCardType) {
        LogCardType = logCardType;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public void setOutDate(DateTime outDate) {
        OutDate = outDate;
    }

    public void setOutDoor(String outDoor) {
        OutDoor = outDoor;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPicture1(String picture1) {
        Picture1 = picture1;
    }

    public void setPicture2(String picture2) {
        Picture2 = picture2;
    }

    public void setPicture3(String picture3) {
        Picture3 = picture3;
    }

    public void setPolice(String police) {
        Police = police;
    }

    public void setRegType(String regType) {
        RegType = regType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUserResult(String userResult) {
        UserResult = userResult;
    }

    public void setUserResultDate(DateTime userResultDate) {
        UserResultDate = userResultDate;
    }

    public void setValidity(String validity) {
        Validity = validity;
    }

    public void setVisitorCar(String visitorCar) {
        VisitorCar = visitorCar;
    }

    public void setVisitorName(String visitorName) {
        VisitorName = visitorName;
    }

    public void setVisitorNumber(int visitorNumber) {
        VisitorNumber = visitorNumber;
    }

    public void setVisitorUnit(String visitorUnit) {
        VisitorUnit = visitorUnit;
    }
}
