/*
 * Plain record of one ID verification entry: an int id, a time, the card holder's name, sex,
 * nation, address, ID number and issuing authority, a scene and the card photo, each with a getter
 * and setter.
 */
package com.quanovex.idauthentication.bean;

/**
 * Only the implicit no-argument constructor exists, so entries are filled field by field.
 */
public class Verifylog{
    /**
     * As an int it is 0 until setExport_id is called, while every String field starts as null.
     */
    private int export_id;
    /**
     * The time is a String; its format is whatever the caller writes.
     */
    private String exTime;
    private String exName;
    private String exSex;
    private String exNation;
    private String exAddress;
    private String exIdNumber;
    private String exAuthority;
    private String exScene;
    /**
     * Stored as text, so the photo must already be encoded into a string before setExIdPhoto is
     * called.
     */
    private String exIdPhoto;//身份证照片

    public String getExAddress() {
        return exAddress;
    }

    public String getExAuthority() {
        return exAuthority;
    }

    public String getExIdNumber() {
        return exIdNumber;
    }

    public String getExIdPhoto() {
        return exIdPhoto;
    }

    public String getExName() {
        return exName;
    }

    public String getExNation() {
        return exNation;
    }

    public String getExScene() {
        return exScene;
    }

    public String getExSex() {
        return exSex;
    }

    public String getExTime() {
        return exTime;
    }

    public int getExport_id() {
        return export_id;
    }

    public void setExAddress(String exAddress) {
        this.exAddress = exAddress;
    }

    public void setExAuthority(String exAuthority) {
        this.exAuthority = exAuthority;
    }

    public void setExIdNumber(String exIdNumber) {
        this.exIdNumber = exIdNumber;
    }

    public void setExIdPhoto(String exIdPhoto) {
        this.exIdPhoto = exIdPhoto;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public void setExNation(String exNation) {
        this.exNation = exNation;
    }

    public void setExScene(String exScene) {
        this.exScene = exScene;
    }

    public void setExSex(String exSex) {
        this.exSex = exSex;
    }

    public void setExTime(String exTime) {
        this.exTime = exTime;
    }

    public void setExport_id(int export_id) {
        this.export_id = export_id;
    }
}
