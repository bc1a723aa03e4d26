package com.printer.serial.model;

import android.text.TextUtils;

/**
 * A mutable visitor record, filled through setters and rendered by toString into the labelled,
 * newline-separated body of a receipt; the note is kept apart and read through getNote. toString
 * appends each field as it stands, so an unset String prints as "null" and an unset count as 0.
 * The ID number appears only in masked form, and the visited person's signature label has no value
 * after it.
 */
public class VisitorPrintInfo {
    private String name;
    private String gender;
    private String phone;
    private String plate;
    private String reason;
    private String items;
    private int count;
    private String idNumber;
    private String idAddress;
    private String visitedName;
    private String visitedDept;
    private String registrationNo;
    private String feedback;
    private String note;

    /**
     * Keeps the first three and last two characters and stars the rest. For example, "1234567"
     * becomes "123**67". With six or fewer characters no position satisfies both bounds except at
     * length 6, where "abcdef" becomes "abc*ef"; null or empty gives "".
     */
    private String maskIdNumber() {
        String mask = "";
        if (!TextUtils.isEmpty(idNumber)) {
            int len = idNumber.length();
            for (int i = 0; i < len; i++) {
                if (i > 2 && i < len - 2) {
                    mask += "*";
                } else {
                    mask += idNumber.charAt(i);
                }
            }
        }
        return mask;
    }

    /**
     * Not part of toString; printNote writes it as a separate block.
     */
    public String getNote() {
        return note;
    }

    /**
     * Printed as a plain number, and 0 until set.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String sex) {
        this.gender = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setItems(String items) {
        this.items = items;
    }


    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public void setVisitedName(String visitedName) {
        this.visitedName = visitedName;
    }

    public void setVisitedDept(String visitedDept) {
        this.visitedDept = visitedDept;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String toString() {
        StringBuilder record = new StringBuilder();
        record.append("访客姓名   ").append(name).append("\n").
                append("访客性别   ").append(gender).append("\n").
                append("访客电话   ").append(phone).append("\n").
                append("车牌号码   ").append(plate).append("\n").
                append("来访事由   ").append(reason).append("\n").
                append("携带物品   ").append(items).append("\n").
                append("来访人数   ").append(count).append("\n").
                append("证件号码   ").append(maskIdNumber()).append("\n").
                append("证件地址   ").append(idAddress).append("\n").
                append("被访人姓名   ").append(visitedName).append("\n").
                append("被访人部门   ").append(visitedDept).append("\n").
                append("被访人签名   ").
                append("\n").append("登记单号  ").
                append(registrationNo).append("\n").append("反馈信息   ").
                append(feedback).append("\n");
        return record.toString();
    }
}
