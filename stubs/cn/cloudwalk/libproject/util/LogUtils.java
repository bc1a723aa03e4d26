/* Stand-in for the Cloudwalk library's log helper (not served), written from FaceView. */
package cn.cloudwalk.libproject.util;

public class LogUtils {
    private static final String PREFIX = "cw_";
    private static final int MAX_TAG_LENGTH = 23;

    /** A log tag for the class name, prefixed and cut to the 23 characters Android allows. */
    public static String makeLogTag(String className) {
        String tag = PREFIX + className;
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }
}
