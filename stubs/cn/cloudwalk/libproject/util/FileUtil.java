/* Stand-in for the Cloudwalk library's file helper (not served), written from IDCardInfoActivity. */
package cn.cloudwalk.libproject.util;

import java.io.File;

public class FileUtil {
    /** Creates the directory and any missing parents; true if it exists afterwards. */
    public static boolean mkDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
