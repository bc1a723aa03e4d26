/*
 * Plain holder for one attendance record, with every value kept as a String: a code, the user's
 * number and name, the department's number and name, and the attendance date-time, work and
 * status. It offers an empty constructor, a constructor that sets every field, and a getter and a
 * setter per field.
 */
package com.quanovex.idauthentication.bean;

public class AttendanceReportEntity {

    private String code;

    private String userNo;
    /**
     * Several fields start with an upper-case letter, while each setter's parameter starts with a
     * lower-case one. That is why assignments such as UserName = userName need no "this.", since
     * the names differ only by case.
     */
    private String UserName;
    private String DeptNo;
    private String DeptName;
    private String AttendDateTime;
    private String AttendWork;
    private String AttendStatus;

    public AttendanceReportEntity() {
    }

    /**
     * All eight arguments are Strings taken by position, so swapping two of them, for example
     * DeptNo and DeptName, still compiles and silently stores each value in the wrong field.
     */
    public AttendanceReportEntity(String code, String userNo, String UserName, String DeptNo,
                                  String DeptName, String AttendDateTime, String AttendWork,
                                  String AttendStatus) {
        this.code = code;
        this.userNo = userNo;
        this.UserName = UserName;
        this.DeptNo = DeptNo;
        this.DeptName = DeptName;
        this.AttendDateTime = AttendDateTime;
        this.AttendWork = AttendWork;
        this.AttendStatus = AttendStatus;
    }

    public String getAttendDateTime() {
        return AttendDateTime;
    }

    public String getAttendStatus() {
        return AttendStatus;
    }

    public String getAttendWork() {
        return AttendWork;
    }

    public String getCode() {
        return code;
    }

    public String getDeptName() {
        return DeptName;
    }

    public String getDeptNo() {
        return DeptNo;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setAttendDateTime(String attendDateTime) {
        AttendDateTime = attendDateTime;
    }

    public void setAttendStatus(String attendStatus) {
        AttendStatus = attendStatus;
    }

    public void setAttendWork(String attendWork) {
        AttendWork = attendWork;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public void setDeptNo(String deptNo) {
        DeptNo = deptNo;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
    
}
