/*
 * Mutable holder for one user's record: personal and ID-card details, employment dates, contact
 * and emergency contact, photo and fingerprint strings, reporting lines, a token and sort letters.
 * Each of its thirty fields is a String with a plain getter and setter and no validation, so
 * dates, statuses and images stay in whatever text form the caller supplies. An instance is built
 * either empty and then filled by setters, or in one step with the all-arguments constructor.
 * Nothing here reads one field to derive another.
 */
package com.quanovex.idauthentication.bean;

public class UserInfoEntity {
    /**
     * All fields stay null until set, since the no-argument constructor assigns nothing.
     */
    private String userId;//用户Code
    /**
     * Held as the plain string handed in; this class applies no hashing or encoding of its own.
     */
    private String userPwd;//密码
    private String userRoom;//部门Code
    private String userName;//姓名
    private String userSex;//性别
    private String userNation;//民族
    /**
     * This date, userEntryDate, userTurnoverDate and userEditDate are Strings, so a caller must
     * parse them before ordering or comparing them.
     */
    private String userBirthday;//生日
    private String userAddress;//家庭地址
    private String userNumber;//身份证号
    private String userOrgan; //签发机关
    private String userValidity; //身份证期限
    private String userStatus; //用户状态
    private String userlevel; //用户级别
    private String userEntryDate; //入职日期
    private String userTurnoverDate;//转正日期
    private String userTurnoverRemark;//转正详情
    private String userPhone; //联系电话
    private String userNowAddress; //联系地址
    private String userUrgent; //紧急联系人名字
    /**
     * Unlike its neighbours, this field name starts with an upper-case letter; its accessors are
     * still getUserUrgentPhone and setUserUrgentPhone.
     */
    private String UserUrgentPhone;//紧急联系人电话
    /**
     * Both picture fields hold the whole encoded image as text in memory, so one instance can be
     * large.
     */
    private String userPicture;//原始照片Base64
    private String userPictureCut;//图片Base64
    /**
     * Fingerprint features are kept as opaque strings; this class never compares or decodes them.
     */
    private String userFinger1;//指纹特征1
    private String userFinger2;//指纹特征2
    private String userCharge; //分管领导
    private String userUpper; //上级领导
    private String userEditDate;

    /**
     * Stored and returned unchanged; no expiry or format is checked here.
     */
    private String userToken;
    private String userExternallD;
    /**
     * Not derived from userName here; a caller must set it, either through the constructor or
     * through setSortLetters.
     */
    private String sortLetters;//姓名的拼音首字母，

    /**
     * Leaves every field null; fill it with the setters afterwards.
     */
    public UserInfoEntity() {
    }

    /**
     * Takes all thirty values in field declaration order, with userId first and sortLetters last.
     * Because every parameter is a String, swapping two adjacent arguments still compiles and
     * silently stores values in the wrong fields, so match positions carefully when adding or
     * reordering fields.
     */
    public UserInfoEntity(String userId, String userPwd, String userRoom, String userName, String userSex, String userNation, String userBirthday, String userAddress, String userNumber, String userOrgan, String userValidity, String userStatus, String userlevel, String userEntryDate, String userTurnoverDate, String userTurnoverRemark, String userPhone, String userNowAddress, String userUrgent, String userUrgentPhone, String userPicture, String userPictureCut, String userFinger1, String userFinger2, String userCharge, String userUpper, String userEditDate, String userToken, String userExternallD, String sortLetters) {
        this.userId = userId;
        this.userPwd = userPwd;
        this.userRoom = userRoom;
        this.userName = userName;
        this.userSex = userSex;
        this.userNation = userNation;
        this.userBirthday = userBirthday;
        this.userAddress = userAddress;
        this.userNumber = userNumber;
        this.userOrgan = userOrgan;
        this.userValidity = userValidity;
        this.userStatus = userStatus;
        this.userlevel = userlevel;
        this.userEntryDate = userEntryDate;
        this.userTurnoverDate = userTurnoverDate;
        this.userTurnoverRemark = userTurnoverRemark;
        this.userPhone = userPhone;
        this.userNowAddress = userNowAddress;
        this.userUrgent = userUrgent;
        // No this qualifier is needed because the field UserUrgentPhone and the parameter
        // userUrgentPhone differ in the case of their first letter.
        UserUrgentPhone = userUrgentPhone;
        this.userPicture = userPicture;
        this.userPictureCut = userPictureCut;
        this.userFinger1 = userFinger1;
        this.userFinger2 = userFinger2;
        this.userCharge = userCharge;
        this.userUpper = userUpper;
        this.userEditDate = userEditDate;
        this.userToken = userToken;
        this.userExternallD = userExternallD;
        this.sortLetters = sortLetters;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public String getUserCharge() {
        return userCharge;
    }

    public String getUserEditDate() {
        return userEditDate;
    }

    public String getUserEntryDate() {
        return userEntryDate;
    }

    public String getUserExternallD() {
        return userExternallD;
    }

    public String getUserFinger1() {
        return userFinger1;
    }

    public String getUserFinger2() {
        return userFinger2;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNation() {
        return userNation;
    }

    public String getUserNowAddress() {
        return userNowAddress;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getUserOrgan() {
        return userOrgan;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public String getUserPictureCut() {
        return userPictureCut;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public String getUserRoom() {
        return userRoom;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserTurnoverDate() {
        return userTurnoverDate;
    }

    public String getUserTurnoverRemark() {
        return userTurnoverRemark;
    }

    public String getUserUpper() {
        return userUpper;
    }

    public String getUserUrgent() {
        return userUrgent;
    }

    public String getUserUrgentPhone() {
        return UserUrgentPhone;
    }

    public String getUserValidity() {
        return userValidity;
    }

    /**
     * The getter and setter keep the lower-case l of the field name userlevel, so the accessor is
     * getUserlevel, not getUserLevel.
     */
    public String getUserlevel() {
        return userlevel;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserCharge(String userCharge) {
        this.userCharge = userCharge;
    }

    public void setUserEditDate(String userEditDate) {
        this.userEditDate = userEditDate;
    }

    public void setUserEntryDate(String userEntryDate) {
        this.userEntryDate = userEntryDate;
    }

    public void setUserExternallD(String userExternallD) {
        this.userExternallD = userExternallD;
    }

    public void setUserFinger1(String userFinger1) {
        this.userFinger1 = userFinger1;
    }

    public void setUserFinger2(String userFinger2) {
        this.userFinger2 = userFinger2;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNation(String userNation) {
        this.userNation = userNation;
    }

    public void setUserNowAddress(String userNowAddress) {
        this.userNowAddress = userNowAddress;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setUserOrgan(String userOrgan) {
        this.userOrgan = userOrgan;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public void setUserPictureCut(String userPictureCut) {
        this.userPictureCut = userPictureCut;
    }

    /**
     * Replaces the stored string as given; no encoding happens on the way in or out.
     */
    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setUserRoom(String userRoom) {
        this.userRoom = userRoom;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserTurnoverDate(String userTurnoverDate) {
        this.userTurnoverDate = userTurnoverDate;
    }

    public void setUserTurnoverRemark(String userTurnoverRemark) {
        this.userTurnoverRemark = userTurnoverRemark;
    }

    public void setUserUpper(String userUpper) {
        this.userUpper = userUpper;
    }

    public void setUserUrgent(String userUrgent) {
        this.userUrgent = userUrgent;
    }

    public void setUserUrgentPhone(String userUrgentPhone) {
        UserUrgentPhone = userUrgentPhone;
    }

    public void setUserValidity(String userValidity) {
        this.userValidity = userValidity;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }
}
