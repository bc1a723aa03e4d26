/*
 * Pairs a position code with a position name, both plain Strings that stay null until their
 * setters run.
 */
package com.quanovex.idauthentication.bean;

public class Position {
    private String PositionCode;
    private String PositionName;

    public String getPositionCode() {
        return PositionCode;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionCode(String positionCode) {
        PositionCode = positionCode;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }
}
