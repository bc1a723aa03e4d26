/*
 * Pulls values out of XML responses with Android's pull parser: three methods each return the text
 * of one element, and getBDXX collects an error block and row data, turning numeric error type
 * codes into messages through msgByType. Parse errors are thrown to the caller.
 */
package com.quanovex.idauthentication.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * -------------------------------------------------
 * 类说明：解析xml工具类
 * -------------------------------------------------
 */

public class XmlAnalyticUtil {

    // 获取加密key中的token
    public static String getToken(InputStream response) throws Throwable {
        // 1.创建解析器xmlPullParser
        XmlPullParser xmlPullParser;
        xmlPullParser = Xml.newPullParser();
        // The stream is read as UTF-8 and is not closed here.
        xmlPullParser.setInput(response, "UTF-8");
        //2.获取当前事件类型
        int type = xmlPullParser.getEventType();
        // With no token element the result stays empty.
        String token = "";
        //3循环解析
        while (type != XmlPullParser.END_DOCUMENT) {
            //4根据类型做对应处理
            switch (type) {
                // Only start tags are handled; text and end tags are passed over until next()
                // reaches END_DOCUMENT.
                case XmlPullParser.START_TAG:
                    //5获取开始标签的名称
                    String name = xmlPullParser.getName();
                    //根据标签名称做对应处理
                    //判断
                    if ("res".equals(name)) {
                        // Each res start clears the value, so only a token after the last res
                        // counts, and if several token elements follow, the last one wins.
                        token = "";
                    }
                    if (token != null) {
                        if ("token".equals(name)) {
                            // nextText returns the element's text and moves to its end tag; a
                            // token element with child elements makes it throw.
                            token = xmlPullParser.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }
            //6继续遍历
            type = xmlPullParser.next();
        }
        return token;
    }

    // 获取加密key中的code
    public static String getCode(InputStream response) throws Throwable {

        // 1.创建解析器xmlPullParser
        XmlPullParser xmlPullParser;
        xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(response, "UTF-8");
        //2.获取当前事件类型
        int type = xmlPullParser.getEventType();
        // Same scan as getToken, with data clearing the value and activecode supplying it; no
        // activecode gives an empty string.
        String code = "";
        //3循环解析
        while (type != XmlPullParser.END_DOCUMENT) {
            //4根据类型做对应处理
            switch (type) {
                case XmlPullParser.START_TAG:
                    //5获取开始标签的名称
                    String name = xmlPullParser.getName();
                    //根据标签名称做对应处理
                    //判断
                    if ("data".equals(name)) {
                        code = "";
                    }
                    if (code != null) {
                        if ("activecode".equals(name)) {
                            code = xmlPullParser.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }
            //6继续遍历
            type = xmlPullParser.next();
        }
        return code;
    }

    // 获取加密key中的errcode
    public static String getErrcode(InputStream response) throws Throwable {

        // 1.创建解析器xmlPullParser
        XmlPullParser xmlPullParser;
        xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(response, "UTF-8");
        //2.获取当前事件类型
        int type = xmlPullParser.getEventType();
        // Same scan as getToken, with res clearing the value and errcode supplying it.
        String errcode = "";
        //3循环解析
        while (type != XmlPullParser.END_DOCUMENT) {
            //4根据类型做对应处理
            switch (type) {
                case XmlPullParser.START_TAG:
                    //5获取开始标签的名称
                    String name = xmlPullParser.getName();
                    //根据标签名称做对应处理
                    //判断
                    if ("res".equals(name)) {
                        errcode = "";
                    }
                    if (errcode != null) {
                        if ("errcode".equals(name)) {
                            errcode = xmlPullParser.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }
            //6继续遍历
            type = xmlPullParser.next();
        }
        return errcode;
    }

    // 获取校验数据
    public static List<String[]> getBDXX(InputStream response) throws Throwable {

        // Both stay null until their tags appear, and a new Error or Row tag replaces the earlier
        // one, so only the last Error block and the last Row's Data values are returned.
        List<String> rowData = null;
        String[] errorInfo = null;
        // 1.创建解析器xmlPullParser
        XmlPullParser xmlPullParser;
        xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(response, "UTF-8");
        //2.获取当前事件类型
        int type = xmlPullParser.getEventType();
        //3循环解析
        while (type != XmlPullParser.END_DOCUMENT) {
            //4根据类型做对应处理
            switch (type) {
                case XmlPullParser.START_TAG:
                    //5获取开始标签的名称
                    String name = xmlPullParser.getName();
                    //根据标签名称做对应处理
                    if ("Error".equals(name)) {
                        // Flag, Type and Msg fill slots 0, 1 and 2.
                        errorInfo = new String[3];
                    } else if ("Row".equals(name)) {
                        rowData = new ArrayList<>();
                    }
                    // Once a Row has started, later Flag, Type and Msg tags are no longer read, so
                    // the Error block must come before the first Row.
                    if (rowData != null) {
                        if ("Data".equals(name)) {
                            // Data values keep document order within the current Row.
                            rowData.add(xmlPullParser.nextText());
                        }
                    } else if (errorInfo != null) {
                        if ("Flag".equals(name)) {
                            errorInfo[0] = xmlPullParser.nextText();
                        } else if ("Type".equals(name)) {
                            errorInfo[1] = xmlPullParser.nextText();
                        } else if ("Msg".equals(name)) {
                            errorInfo[2] = xmlPullParser.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }
            //6继续遍历
            type = xmlPullParser.next();
        }

        // A response without an Error tag gives null in place of its values; one without a Row
        // gives no Data values.
        if (errorInfo != null && errorInfo[1] != null && !errorInfo[1].equals("")) {
            // Only reached when a non-empty Type was read; an empty or missing Type is returned
            // unchanged.
            String typeText = errorInfo[1];
            // The descriptions replace the code text, e.g. "1,5" becomes
            // "请求方ID不正确;请求传入数据有误".
            if (typeText.length() > 2) {
                // Text of up to two characters, such as "10", is one code; longer text is split on
                // commas, so "3,11" gives two codes.
                String[] typeCodes = typeText.split(",");
                if (typeCodes != null) {
                    for (int i = 0; i < typeCodes.length; i++) {
                        if (i == 0) {
                            errorInfo[1] = msgByType(typeCodes[i]);
                        } else {
                            // Messages join with semicolons in code order, and an unknown code
                            // adds an empty part, so "3,99" ends with ";".
                            errorInfo[1] = errorInfo[1] + ";" + msgByType(typeCodes[i]);
                        }
                    }
                }
            } else {
                errorInfo[1] = msgByType(typeText);
            }
        }
        // The list comes from Arrays.asList, so it is fixed-size and callers cannot add or remove
        // items.
        return Arrays.asList(errorInfo, rowData == null ? new String[0] : rowData.toArray(new String[rowData.size()]));
    }


    // 把错误代码转为文字描述
    private static String msgByType(String _type) {
        // Codes must be plain integers; text such as " 5" from "1, 5" makes parseInt throw
        // NumberFormatException out of getBDXX.
        int type = Integer.parseInt(_type);

        String msg = "";
        switch (type) {
            case 0:
                msg = "解析节点异常";
                break;
            case 1:
                msg = "请求方ID不正确";
                break;
            case 2:
                msg = "请求方法不存在";
                break;
            case 3:
                msg = "请求数据表不存在";
                break;
            case 4:
                msg = "请求对数据操作类型超出范围（没有修改或删除权限）";
                break;
            case 5:
                msg = "请求传入数据有误";
                break;
            case 6:
                msg = "插入数据有误（请检查表名或字段名是否正确）";
                break;
            case 7:
                msg = "上报数据数据库连接异常";
                break;
            case 8:
                msg = "比对数据数据库连接异常";
                break;
            case 9:
                msg = "其他错误";
                break;
            case 10:
                msg = "修改数据没有添加where条件";
                break;
            case 11:
                msg = "修改未授权的字段";
                break;
            // Codes outside 0 to 11 give an empty message.
            default:
                break;
        }
        return msg;
    }

    public static String[] getResultForUpdate(String response) {
        return null;
    }
}
