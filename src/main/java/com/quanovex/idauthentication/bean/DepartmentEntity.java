/*
 * Holder for one department: a numeric code, the department's own code, a parent department code
 * and a name. A full constructor sets all four fields, and a getter and a setter exist for each.
 */
package com.quanovex.idauthentication.bean;

public class DepartmentEntity {

    /**
     * A boxed Long, so this value can be null, unlike a primitive long.
     */
    private Long code;

    private String departmentCode;
    private String parentDepartmentCode;
    private String departmentName;

    public DepartmentEntity() {
    }

    /**
     * The three String arguments come by position (own code, parent code, name), so mixing up
     * their order compiles but stores each value under the wrong field.
     */
    public DepartmentEntity(Long code, String departmentCode, String parentDepartmentCode, String departmentName) {
        this.code = code;
        this.departmentCode = departmentCode;
        this.parentDepartmentCode = parentDepartmentCode;
        this.departmentName = departmentName;
    }

    public Long getCode() {
        return code;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getParentDepartmentCode() {
        return parentDepartmentCode;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setParentDepartmentCode(String parentDepartmentCode) {
        this.parentDepartmentCode = parentDepartmentCode;
    }
}
