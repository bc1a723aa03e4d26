/*
 * Reads a stream fully into memory, and extracts a zip file into a folder after checking each
 * entry's resolved path against that folder.
 */
package com.quanovex.idauthentication.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipFromAssetsUtil {

    /**
     * 将输入流读取为二进制byte[]数据
     *
     * @param inStream is流
     * @return byte[]数组
     * @throws Exception 异常
     */
    public static byte[] InputStreamToByte(InputStream inStream) throws Exception {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        // read returns one byte as 0 to 255, or -1 at the end; the input stream is left open for
        // the caller to close.
        while ((ch = inStream.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * 解压指定路径下的压缩文件
     * 默认解压zip压缩文件
     *
     * @param zipPath    压缩文件的路径
     * @param zipOutPath 压缩文件解压后存储的路径
     * @throws Exception 异常
     */
    public static void UnZipFolder(String zipPath, String zipOutPath) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
        ZipEntry zipEntry;
        String szName = "";
        while ((zipEntry = inZip.getNextEntry()) != null) {

            szName = zipEntry.getName();

            // Directory entry names end in a slash, e.g. "img/" becomes "img" before the folder is
            // made.
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = entryFile(zipOutPath, szName);
                folder.mkdirs();
            } else {
                File file = entryFile(zipOutPath, szName);
                // Parent folders are made here too, for archives that list no folder entries.
                file.getParentFile().mkdirs();
                // An existing file is kept by createNewFile and then truncated by the
                // FileOutputStream below, so entries overwrite earlier files.
                file.createNewFile();
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

    private static File entryFile(String zipOutPath, String szName) throws IOException {
        // Canonical paths resolve ".." and links, so an entry like "../x" ends up outside the base
        // and is rejected before any file is made.
        String base = new File(zipOutPath + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            // The trailing separator stops a sibling such as /out2 from passing as inside /out.
            base = base + File.separator;
        }
        File file = new File(zipOutPath + File.separator + szName);
        String target = file.getCanonicalPath();
        // The second test lets through a path equal to the output folder itself.
        if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
            throw new IOException("Zip entry outside of target directory: " + szName);
        }
        return file;
    }

}
