/*
 * Holds one user's profile as text: identity details, contact and emergency contact, department,
 * room, superior, employment and turnover dates, status, level, fingerprint and picture data and a
 * token. Every field is a String with a plain getter and setter and no checks, so callers parse
 * and compare dates, status and level values themselves. Null or empty input is stored as given.
 */
package com.quanovex.idauthentication.bean;

public class UserInfo {
	private String userAddress; // 用户的地址
	/**
	 * Birthday and the other date fields below are Strings, so any date order or age check must
	 * parse them first.
	 */
	private String userBirthday; // 用户的生日
	private String userCharge; // 出入控制
	private String userEditDate; // 记录编辑时间
	private String userEntryDate; // 用户入职时间
	/**
	 * Spelled userExternallD, and its getter and setter repeat that spelling exactly, so any code
	 * that maps fields by name must match it.
	 */
	private String userExternallD; // 外部编号
	/**
	 * Both fingerprint fields are Strings, so any binary fingerprint data must already be encoded
	 * as text before it is set.
	 */
	private String userFinger1; // 指纹1
	private String userFinger2; // 指纹2
	private String userName; // 用户真实姓名
	private String userNation; // 用户民族
	private String userNowAddress; // 用户的现住址
	private String userNumber; // 用户身份证号
	private String userOrgan; // 用户部门
	private String userPhone; // 用户电话
	/**
	 * The original picture and the cut picture are separate fields; setting one never updates the
	 * other.
	 */
	private String userPicture; // 图片原图
	private String userPictureCut; // 图片裁剪
	private String userRoom; // 用户Room
	private String userSex; // 用户性别
	private String userStatus; // 用户状态
	private String userToken; // 口令
	private String userTurnoverDate; // 用户离职日期
	private String userTurnoverRemark; // 用户离职备注
	private String userUpper; // 直接上级
	private String userUrgent; //紧急联系人
	/**
	 * The only field that starts with a capital letter, while its accessors still use the
	 * getUserUrgentPhone and setUserUrgentPhone names.
	 */
	private String UserUrgentPhone; //紧急联系人手机
	/**
	 * Kept as text like the other dates, so expiry checks need parsing by the caller.
	 */
	private String userValidity; // 签发到期日
	private String userid; // 用户ID
	private String userlevel; // 用户等级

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

	public String getUserid() {
		return userid;
	}

	public String getUserlevel() {
		return userlevel;
	}

	/**
	 * Setters copy the String reference, and since Strings are immutable a caller cannot alter the
	 * stored value afterwards.
	 */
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

	/**
	 * No this. is needed because the parameter userUrgentPhone differs in case from the field
	 * UserUrgentPhone, so the assignment reaches the field; if either name were changed to match
	 * the other, this line would assign the parameter to itself.
	 */
	public void setUserUrgentPhone(String userUrgentPhone) {
		UserUrgentPhone = userUrgentPhone;
	}

	public void setUserValidity(String userValidity) {
		this.userValidity = userValidity;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUserlevel(String userlevel) {
		this.userlevel = userlevel;
	}
}
