package com.quanovex.idauthentication;

import cn.com.aratek.idcard.IDCard;

import com.gprinter.aidl.GpService;

/**
 * Settings and hand-over values shared by the screens. ActivityUtils.initSettings() loads the
 * stored settings (SharedPreferences file "InitSettings") into these fields.
 */
public class AppState {
    /** Server address (pref "ip"); empty means the settings screen must be shown first. */
    public static String serverIp;
    /** Server port (pref "port"). */
    public static String serverPort;
    /** Fingerprint comparison switch (pref "isFingerpint"). */
    public static boolean fingerprintEnabled;
    /** Upload switch (pref "isNetworkChk"). */
    public static boolean uploadEnabled;
    /** Read the ID card only, without face comparison (pref "onlyidCard"). */
    public static boolean readIdCardOnly;
    /** Sign-out direction switch (pref "isSignOut"). */
    public static boolean isSignOut;
    /** Face comparison pass threshold (pref "threshold"). */
    public static float threshold;
    /** Face SDK licence (pref "licenceCode"). */
    public static String licenceCode;
    /** Device name (pref "deviceName"). */
    public static String deviceName;
    /** Account for the public-security report (prefs "userName", "userPwd"). */
    public static String userName;
    /**
     * This is the password paired with userName for the public-security report, loaded from pref
     * "userPwd".
     */
    public static String userPwd;
    /** Activation code or token of the public-security report (pref "activecode"). */
    public static String activeCode = "";
    /** Prefs "company" and "messager". */
    public static String company;
    /**
     * This is loaded from pref "messager", while company comes from pref "company".
     */
    public static String messager;

    /** MAC and IP address of this device, found at start-up. */
    public static String deviceMac;
    /**
     * This is found at start-up together with deviceMac.
     */
    public static String deviceIp;

    /** Last comparison result: "1" passed, "0" failed. */
    public static String comparisonResult;
    /** Card handed from the visitor screen to the interviewee screen. */
    public static IDCard idCard;
    /** Code of the latest visit registration. */
    public static String visitorCode;
    /** Code of the chosen interviewee. */
    public static String selectedCode;
    /** Whether the record list is in deletion mode. */
    public static boolean deleteMode;
    /** Printer service, set once it is connected. */
    public static GpService gpService;
    /**
     * Like every field here, these are static and shared by all screens. A value set by one screen
     * stays until another screen overwrites it or the process ends.
     */
    public static String noticeMessage;
    public static int requestCount;
    public static Object pendingValue;
}
