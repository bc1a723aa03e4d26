/*
 * Plain holder for one visitor entry: the scanned code text, the visitor's name, sex, ID number,
 * phone and address, the person and department visited, the head count, carried items, the reason
 * and the plate. All twelve fields are Strings with plain getters and setters, start as null, and
 * go through no checks or conversions.
 */
package com.quanovex.idauthentication.bean;

/**
 * 单个来访人员的信息
 */
public class VisitorSingleEntity {
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String qrCode;//二维码原值
    private String interviewerName;//访客姓名
    private String interviewerSex;//访客性别
    private String interviewerIdNumber;//身份证号
    private String interviewerPhone;//电话
    private String interviewerAddress;//住址
    private String intervieweeName;//被访人姓名
    private String intervieweeDepartment;//被访人部门Code
    /**
     * This is a String, unlike the int VisitorNumber of VisitorEntity, so moving data between the
     * two needs Integer.parseInt or String.valueOf, and parsing throws NumberFormatException on
     * null or non-numeric text.
     */
    private String registrationNumber;//登记访客人数
    /**
     * Free text; no list structure is imposed when several items are carried.
     */
    private String article;//携带物品
    private String reason;//事由
    private String licensePlate;//登记访客车牌号

    public String getArticle() {
        return article;
    }

    public String getIntervieweeDepartment() {
        return intervieweeDepartment;
    }

    public String getIntervieweeName() {
        return intervieweeName;
    }

    public String getInterviewerAddress() {
        return interviewerAddress;
    }

    public String getInterviewerIdNumber() {
        return interviewerIdNumber;
    }

    public String getInterviewerName() {
        return interviewerName;
    }

    public String getInterviewerPhone() {
        return interviewerPhone;
    }

    public String getInterviewerSex() {
        return interviewerSex;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getReason() {
        return reason;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setIntervieweeDepartment(String intervieweeDepartment) {
        this.intervieweeDepartment = intervieweeDepartment;
    }

    public void setIntervieweeName(String intervieweeName) {
        this.intervieweeName = intervieweeName;
    }

    public void setInterviewerAddress(String interviewerAddress) {
        this.interviewerAddress = interviewerAddress;
    }

    public void setInterviewerIdNumber(String interviewerIdNumber) {
        this.interviewerIdNumber = interviewerIdNumber;
    }

    public void setInterviewerName(String interviewerName) {
        this.interviewerName = interviewerName;
    }

    public void setInterviewerPhone(String interviewerPhone) {
        this.interviewerPhone = interviewerPhone;
    }

    public void setInterviewerSex(String interviewerSex) {
        this.interviewerSex = interviewerSex;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Stores the text as given; a value such as "2" is not checked to be a positive number.
     */
    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }
}
