/*
 * Wraps a data string and an mInterface string; both stay null until set, and nothing here checks
 * or parses either.
 */
package com.quanovex.idauthentication.bean;

public class PublicSecurityDockingBeiYangEntity {

    private String data;
    private String mInterface;

    public String getData() {
        return data;
    }

    public String getmInterface() {
        return mInterface;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setmInterface(String mInterface) {
        this.mInterface = mInterface;
    }
}
