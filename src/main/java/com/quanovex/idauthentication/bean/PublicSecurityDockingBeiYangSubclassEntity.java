/*
 * Holds nine text fields, cid, cmd, face, inout, ontime, opened, pcid, photo and sfzhm, each with
 * a plain getter and setter and no logic between them.
 */
package com.quanovex.idauthentication.bean;

public class PublicSecurityDockingBeiYangSubclassEntity {

    /**
     * Every field is a String whatever it carries, so numbers, times or image data must already be
     * in text form before a setter is called, and setters store null or empty input as given; no
     * method reads one field to fill another.
     */
    private String cid;
    private String cmd;
    private String face;
    private String inout;
    private String ontime;
    private String opened;
    private String pcid;
    private String photo;
    private String sfzhm;

    public String getCid() {
        return cid;
    }

    public String getCmd() {
        return cmd;
    }

    public String getFace() {
        return face;
    }

    public String getInout() {
        return inout;
    }

    public String getOntime() {
        return ontime;
    }

    public String getOpened() {
        return opened;
    }

    public String getPcid() {
        return pcid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setInout(String inout) {
        this.inout = inout;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }
}
