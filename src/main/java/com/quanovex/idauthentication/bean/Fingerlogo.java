/*
 * Two-string holder of logoCode and logopassword, each read and written only through its plain
 * getter and setter.
 */
package com.quanovex.idauthentication.bean;

public class Fingerlogo {
    private String  logoCode;
    private String logopassword;

    public String getLogoCode() {
        return logoCode;
    }

    public String getLogopassword() {
        return logopassword;
    }

    public void setLogoCode(String logoCode) {
        this.logoCode = logoCode;
    }

    public void setLogopassword(String logopassword) {
        this.logopassword = logopassword;
    }
}
