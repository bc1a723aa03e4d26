/*
 * Translates integer status codes into Chinese messages for display: getErrorInformation starts
 * from a generic fallback, replaces it in a switch when the code is listed, and returns it. The
 * messages show that the codes fall into bands: -101 to -108 cover application steps such as
 * database insert, face or fingerprint work; -1000 to -1013 cover device state; -2000 to -2014
 * cover the fingerprint algorithm and its library; and -3000 to -3002 cover ID card reading.
 */
package com.quanovex.idauthentication.utils;

/**
 * Stateless holder whose only method is static, so no instance is needed.
 */
public class ErrorInformationUtil {

    /**
     * 获取错误信息
     *
     * @param code 错误码
     * @return String
     */
    public static String getErrorInformation(int code) {
        // Fallback message asking the user to contact the administrator. It is returned for any
        // code the switch does not list, so the result is never null.
        String string = "错误！请和管理员联系";

        // The bands have gaps: -106, -2003 and -2009 have no case, so getErrorInformation(-106),
        // for example, returns the fallback text.
        switch (code) {
            case -101:
                string = "插入数据库失败";
                break;
            case -102:
                string = "人脸比对失败";
                break;
            case -103:
                string = "人脸获取失败";
                break;
            case -104:
                string = "服务器请求失败";
                break;
            case -105:
                string = "指纹比对失败";
                break;
            case -107:
                string = "指纹通电失败";
                break;
            case -108:
                string = "关闭指纹电源失败";
                break;
            case -1000:
                string = "操作失败";
                break;
            case -1001:
                string = "设备连接错误";
                break;
            case -1002:
                string = "设备正忙";
                break;
            case -1003:
                string = "设备未打开";
                break;
            case -1004:
                string = "超时";
                break;
            case -1005:
                string = "未授权或无权限";
                break;
            case -1006:
                string = "参数错误";
                break;
            case -1007:
                string = "解码错误";
                break;
            case -1008:
                string = "初始化失败";
                break;
            case -1009:
                string = "未知错误";
                break;
            case -1010:
                string = "不支持";
                break;
            case -1011:
                string = "内存不足";
                break;
            case -1012:
                string = "未找到支持的设备";
                break;
            case -1013:
                string = "设备重复打开";
                break;
            case -2000:
                string = "算法初始化失败";
                break;
            case -2001:
                string = "错误的特征值格式";
                break;
            case -2002:
                string = "指纹图像质量差";
                break;
            case -2004:
                string = "一对一比对指纹分值或合成模板时三个指纹不匹配";
                break;
            case -2005:
                string = "没有检测到手指";
                break;
            case -2006:
                string = "一对多比对未返回匹配结果";
                break;
            case -2007:
                string = "指定 ID 越界（ <0 或>= 指纹库 指纹库 最大容量）";
                break;
            case -2008:
                string = "指纹库已满";
                break;
            case -2010:
                string = "找不到算法库";
                break;
            case -2011:
                string = "算法库未被初始化";
                break;
            case -2012:
                string = "算法库重复初始化";
                break;
            case -2013:
                string = "指定ID已被注册指纹";
                break;
            case -2014:
                string = "指定ID未被注册";
                break;
            case -3000:
                string = "没有检测到身份证";
                break;
            case -3001:
                string = "无法识别的身份证";
                break;
            case -3002:
                string = "身份证解码库错误";
                break;
            // This is the only positive code in the table. Its negative counterpart -2003 is not
            // listed and gets the fallback.
            case 2003:
                string = "不是同一枚指纹";
                break;
            default:
                break;
        }

        return string;
    }

}
