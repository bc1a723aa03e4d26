/* Stand-in for the Aratek SDK's call result (not served), written from IDCardReaderSdkUtil and
 * FingerprintSdkUtil: error 0 means success and data holds the call's value. */
package cn.com.aratek.util;

public class Result {
    public int error;
    public Object data;
}
