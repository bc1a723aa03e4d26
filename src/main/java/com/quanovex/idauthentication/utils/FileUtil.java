package com.quanovex.idauthentication.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for paths on the external storage.
 */
public class FileUtil {

    public static final String SEP = File.separator;

    /** External storage root, ending with a separator. */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + SEP;

    private FileUtil() {
    }

    /**
     * Writes the stream to the file, creating missing parent folders, and closes the stream.
     */
    public static boolean writeFile(String path, InputStream in) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Checks exists first, because mkdirs() also returns false when the folder is already
        // there.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // Replaces any existing file at this path.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
            in.close();
        }
        // Always true; every failure arrives as an IOException.
        return true;
    }

    /**
     * Reads the whole file as text in the given charset.
     */
    public static String readFile(String path, String charset) throws IOException {
        // Loads the whole file into memory.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException.
            return out.toString(charset);
        } finally {
            in.close();
        }
    }
}
