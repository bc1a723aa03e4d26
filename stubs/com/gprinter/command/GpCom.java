/*
 * Stand-in for the Gprinter SDK's com.gprinter.command.GpCom (not served): the result codes the
 * print service returns (as ordinals) and their texts.
 */
package com.gprinter.command;

/**
 * Gives the Chinese message text for each result code. The print service returns these codes as
 * ordinals, so the order of the constants fixes their numbers.
 */
public class GpCom {

    public enum ERROR_CODE {
        SUCCESS,
        FAILED,
        TIMEOUT,
        INVALID_DEVICE_PARAMETERS,
        DEVICE_ALREADY_OPEN,
        INVALID_PORT_NUMBER,
        INVALID_IP_ADDRESS,
        INVALID_CALLBACK_OBJECT,
        BLUETOOTH_IS_NOT_SUPPORT,
        OPEN_BLUETOOTH,
        PORT_IS_NOT_OPEN,
        INVALID_BLUETOOTH_ADDRESS,
        PORT_IS_DISCONNECT
    }

    public static String getErrorText(ERROR_CODE code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case FAILED:
                return "失败";
            case TIMEOUT:
                return "超时";
            case INVALID_DEVICE_PARAMETERS:
                return "设备参数无效";
            case DEVICE_ALREADY_OPEN:
                return "设备已打开";
            case INVALID_PORT_NUMBER:
                return "端口号无效";
            case INVALID_IP_ADDRESS:
                return "IP地址无效";
            case INVALID_CALLBACK_OBJECT:
                return "回调对象无效";
            case BLUETOOTH_IS_NOT_SUPPORT:
                return "不支持蓝牙";
            case OPEN_BLUETOOTH:
                return "请打开蓝牙";
            case PORT_IS_NOT_OPEN:
                return "打印机端口未打开";
            case INVALID_BLUETOOTH_ADDRESS:
                return "蓝牙地址无效";
            case PORT_IS_DISCONNECT:
                return "打印机连接已断开";
            default:
                return "";
        }
    }
}
