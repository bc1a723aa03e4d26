/*
 * Bundles app-wide helpers reached through one lazily created shared instance. They cover date
 * formatting and picker dialogs, splitting a fingerprint template into two Base64 strings,
 * switching door and light outputs by writing sysfs GPIO files, reading the MAC and IP address,
 * finding storage paths, simple file checks, and building the server URL from AppState. The
 * methods keep no state between calls. Failures are mostly printed or swallowed and show up as
 * empty or false results.
 */
package com.quanovex.idauthentication.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quanovex.idauthentication.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * APP常用工具类
 */
public class APPCommonUtil {

    public static final String YMDHMSS = "yyyyMMddHHmmssSSS";
    public static final String YMDHMS = "yyyyMMddHHmmss";
    public static final String Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public static final String Y_M_D_WEEK = "yyyy/MM/dd EEEE";
    public static final String Y_M_D_TWO = "yyyy/MM/dd";
    public static final String Y_M_D = "yyyy-MM-dd";
    public static final String H_M = "HH:mm";
    // 中文格式 通用
    public static final String CH_Y_M_D_H_M_S = "yyyy年MM月dd日 HH:mm:ss";
    public static final String CH_Y_M_D = "yyyy年MM月dd日";

    private static APPCommonUtil appCommonUtil;

    /**
     * The second null check inside the class lock means two threads that both pass the first check
     * still create only one instance.
     */
    public static APPCommonUtil getInstance() {
        if (appCommonUtil == null) {
            synchronized (APPCommonUtil.class) {
                if (appCommonUtil == null) {
                    appCommonUtil = new APPCommonUtil();
                }
            }
        }
        return appCommonUtil;
    }

    /**
     * 字符串转时间
     */
    public Date dateConversion(String date) {
        return new Date(date);
    }

    /**
     * 时间转字符串
     *
     * @param format
     * @param date
     */
    public String dateFormat(String format, Date date) {
        // A null date gives an empty string instead of throwing; a new SimpleDateFormat is built
        // on each call from any valid pattern, such as the constants above.
        if (date == null) return "";
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * 返回当前日期
     */
    public Date getCurrentDate() {
        return new Date(System.currentTimeMillis());
    }

    public void datePickerDialog(Context context, int year, int monthOfYear, int dayOfMonth, DatePickerDialog.OnDateSetListener onDateSetListener) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener,
                year, monthOfYear,
                dayOfMonth);
        datePickerDialog.show();
    }

    public void timePickerDialog(Context context, int hour, int minute, boolean is24HourView, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, onTimeSetListener,
                hour, minute,
                is24HourView);
        timePickerDialog.show();
    }

    //指纹模版转base64
    public String[] getBase64FingerBytes(byte[] curtemlate) {
        List<byte[]> bytes = getFingerByteList(curtemlate);
        return getBase64FingerByteListToStrings(bytes);
    }

    //list转base64数组
    public String[] getBase64FingerByteListToStrings(List<byte[]> list) {
        // Only the first two list entries are encoded, in order; a list with fewer than two throws
        // IndexOutOfBoundsException.
        return new String[]{EncodeUtils.base64Encode2String(list.get(0)), EncodeUtils.base64Encode2String(list.get(1))};
    }

    //byte[] 转  list<byte>
    public List<byte[]> getFingerByteList(byte[] curtemlate) {
        List<byte[]> result = new ArrayList<>();
        // The template must hold at least 1024 bytes or arraycopy throws; bytes past 1023 are
        // dropped, so bytes 0–511 go to the first array and 512–1023 to the second.
        byte[] curtemlate1 = new byte[512];
        byte[] curtemlate2 = new byte[512];
        System.arraycopy(curtemlate, 0, curtemlate1, 0, 512); //截取数组
        System.arraycopy(curtemlate, 512, curtemlate2, 0, 512);
        result.add(curtemlate1);
        result.add(curtemlate2);
        return result;
    }

    /**
     * 开关led
     */
    public void accessControlOneOpen()               //门禁1开
    {
        // Each of the six switch methods writes "1" for on or "0" for off to one GPIO file here:
        // gpio0 and gpio1 for the two door outputs, gpio2 for the light.
        String path = "/sys/class/rk29-keypad/gpio0";
        String data = "1";
        doWriteFile_led(path, data);
    }

    public void accessControlOneClose()                //门禁1关
    {
        String path = "/sys/class/rk29-keypad/gpio0";
        String data = "0";
        doWriteFile_led(path, data);
    }

    public void accessControlTwoOpen()                //门禁2开
    {
        String path = "/sys/class/rk29-keypad/gpio1";
        String data = "1";
        doWriteFile_led(path, data);
    }

    public void accessControlTwoClose()                 //门禁2关
    {
        String path = "/sys/class/rk29-keypad/gpio1";
        String data = "0";
        doWriteFile_led(path, data);
    }

    public void lightingOpen()                //灯开
    {
        String path = "/sys/class/rk29-keypad/gpio2";
        String data = "1";
        doWriteFile_led(path, data);
    }

    public void lightingClose()                //灯关
    {
        String path = "/sys/class/rk29-keypad/gpio2";
        String data = "0";
        doWriteFile_led(path, data);
    }

    public void doWriteFile_led(String path, String data) {
        OutputStreamWriter writer;
        try {
            // An IOException, such as a missing file or no write permission, is only printed, so
            // callers get no sign that the output did not switch.
            writer = new OutputStreamWriter(new FileOutputStream(path));
            writer.write(data);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取MAC地址
     */
    public String getMac() {
        String mac = "";
        try {
            // Only the first output line is kept, trimmed; if the command prints nothing, mac
            // stays empty and the fallback below runs.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line;
            line = "";

            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback runs when the wlan0 read gave nothing or failed. It reads the eth0 address
        // file, upper-cases it and keeps the first 17 characters, the length of xx:xx:xx:xx:xx:xx,
        // which drops the trailing newline. Only this path upper-cases; if it fails too, the
        // result is an empty string.
        if (mac == null || "".equals(mac)) {
            final String Address_PATH = "/sys/class/net/eth0/address";
            try {             //查看设备文件来进一步读取MAC地址
                mac = loadFileAsString(Address_PATH).toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    public String loadFileAsString(String fileName) throws Exception {
        // Exceptions, including a missing file, propagate to the caller.
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    public String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 at end of stream, ending the loop; a 5000-character file is read as
        // 4096, then 904 characters, then -1.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    public String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address of the first interface that has one, in the
            // order the system lists them, so it may be IPv6. Having no interfaces, or only
            // loopback ones, gives an empty string.
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enAddress = intf.getInetAddresses(); enAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("TAG", ex.toString());
            return "";
        }
        return "";
    }

    /**
     * 获取内部SD卡路径的方法
     *
     * @return 路径
     */
    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 外置SDCard
     */
    public List<String> getExtSDCardPath() {
        List<String> lResult = new ArrayList<>();
        try {
            Runtime rt = Runtime.getRuntime();
            // Scans each line of the mount output. Lines containing extSdCard are split on single
            // spaces, and the second field, the mount point, is kept if it is an existing
            // directory. Any failure silently ends the scan and returns what was found so far,
            // possibly an empty list.
            Process proc = rt.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    if (file.isDirectory()) {
                        lResult.add(path);
                    }
                }
            }
            isr.close();
        } catch (Exception e) {
        }
        return lResult;
    }

    /**
     * 删除文件
     *
     * @param path
     * @param fileName
     */
    public boolean delete(String path, String fileName) {
        File file = new File(path + "/" + fileName);
        // Returns false for a missing path or a directory, so only plain files are deleted;
        // otherwise it returns File.delete's own result.
        if (file == null || !file.exists() || file.isDirectory())
            return false;
        return file.delete();
    }

    /**
     * 判断文件是否存在
     *
     * @param path
     * @param fileName
     */
    public boolean fileIsExists(String path, String fileName) {
        try {
            // Directories count as existing too.
            if (new File(path + "/" + fileName).exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public String getURL() {
        // Reads AppState.serverIp and serverPort at call time, as loaded by
        // ActivityUtils.initSettings; with both empty the result is just the scheme followed by a
        // colon.
        return "Http://" + AppState.serverIp + ":" + AppState.serverPort;
    }
}
