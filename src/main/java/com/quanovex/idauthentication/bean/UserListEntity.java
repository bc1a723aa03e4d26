/*
 * Serializable list row describing one user together with their department room, visibility and
 * visit flags, message counts and a photo. Its twenty-two fields are all Strings with plain
 * getters and setters, so numeric codes and 0/1 flags arrive and leave as text and are never
 * checked or converted here. Because the class implements Serializable and every field is a
 * String, default Java serialization can write and restore a whole row.
 */
package com.quanovex.idauthentication.bean;

import java.io.Serializable;

public class UserListEntity implements Serializable {
    /**
     * Most field names start with an upper-case letter, so their setters assign them without this;
     * only sortLetters, declared separately, uses this.
     */
    private String Code;	//编码（用户Code	）
    private String DepartmentCode;//科室编码（值：1代表销售管理科
    /**
     * IsError, IsOpen, IsShow, VisitShow and Visitable all hold their flag values as strings, so
     * tests must compare against the text "0" or "1" rather than numbers.
     */
    private String IsError;//是否异常（值：0代表正常；1代表异常）
    private String IsOpen;//是否对外开放（值：0代表不开放；1代表开放）
    private String IsShow;//是否对外展示（值：0代表不展示；1代表展示）
    private String Level;//级别（值：1详见表17；2详见表18；3详见表19）
    private String MessageItems;//留言板数据
    private String Name;//姓名（用户姓名）
    private String NameOfPinyin;//姓名拼音
    /**
     * Kept as a String; a caller that adds to or compares counts must parse it first, and a null
     * or non-numeric value would fail that parse.
     */
    private String NewMessageItemCount;//新消息条数
    private String Phone;//电话（用户联系电话）
    /**
     * Holds the whole Base64 image text, so a list of rows with photos can be large both in memory
     * and when serialized.
     */
    private String Photo;//图片（base64编码图片，室内机显示保存）
    private String RoomAddress;//科室地址
    private String RoomCode;//科室编码
    private String RoomName;//科室名称
    private String RoomPhone;//科室电话
    private String Status;//状态（值：1代表现任；1代表离任；2代表离开；3代表外勤；3代表出差；3代表请假；3代表其他）
    private String StatusCH;//状态CH
    /**
     * VisitShow and Visitable give the value 0 opposite meanings, per their comments, so check
     * which field a condition reads.
     */
    private String VisitShow;//来访显示（值：0代表显示可访问，1代表显示不可访问）
    private String Visitable;//是否可访问（值：0代表不可访问：1代表可访问）
    private String VisitableError;//可访问异常提示

    /**
     * Not computed from Name or NameOfPinyin here; it stays null until setSortLetters is called.
     */
    private String sortLetters;//拼音首字母

    /**
     * Leaves every field null; rows are filled through the setters.
     */
    public UserListEntity() {
    }

    public String getCode() {
        return Code;
    }

    public String getDepartmentCode() {
        return DepartmentCode;
    }

    public String getIsError() {
        return IsError;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getLevel() {
        return Level;
    }

    public String getMessageItems() {
        return MessageItems;
    }

    public String getName() {
        return Name;
    }

    public String getNameOfPinyin() {
        return NameOfPinyin;
    }

    public String getNewMessageItemCount() {
        return NewMessageItemCount;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getRoomAddress() {
        return RoomAddress;
    }

    public String getRoomCode() {
        return RoomCode;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getRoomPhone() {
        return RoomPhone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getStatus() {
        return Status;
    }

    public String getStatusCH() {
        return StatusCH;
    }

    public String getVisitShow() {
        return VisitShow;
    }

    public String getVisitable() {
        return Visitable;
    }

    public String getVisitableError() {
        return VisitableError;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDepartmentCode(String departmentCode) {
        DepartmentCode = departmentCode;
    }

    public void setIsError(String isError) {
        IsError = isError;
    }

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public void setMessageItems(String messageItems) {
        MessageItems = messageItems;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNameOfPinyin(String nameOfPinyin) {
        NameOfPinyin = nameOfPinyin;
    }

    public void setNewMessageItemCount(String newMessageItemCount) {
        NewMessageItemCount = newMessageItemCount;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setRoomAddress(String roomAddress) {
        RoomAddress = roomAddress;
    }

    public void setRoomCode(String roomCode) {
        RoomCode = roomCode;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public void setRoomPhone(String roomPhone) {
        RoomPhone = roomPhone;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStatusCH(String statusCH) {
        StatusCH = statusCH;
    }

    public void setVisitShow(String visitShow) {
        VisitShow = visitShow;
    }

    public void setVisitable(String visitable) {
        Visitable = visitable;
    }

    public void setVisitableError(String visitableError) {
        VisitableError = visitableError;
    }
}
