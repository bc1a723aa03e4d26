/*
 * Holds the display texts for printer status codes one to eight as compile-time constant strings.
 */
package com.printer.serial;

/**
 * 打印机状态码 1-8 对应的提示文字
 */
public class PrinterMessages {
    /**
     * Java copies these constants into each class that reads them, so a changed text only takes
     * effect once those classes are recompiled.
     */
    public static final String MSG_PACKET_RECEIVED = "数据包接收正确";
    public static final String MSG_RECEIVE_ERROR = "数据包接收错误";
    public static final String MSG_CHECKSUM_ERROR = "校验和错误";
    public static final String MSG_COMMAND_COMM_ERROR = "命令通讯错误";
    public static final String MSG_WAITING_COMMAND = "等待命令";
    public static final String MSG_PRINTING = "正在打印";
    public static final String MSG_PRINT_FINISHED = "打印完成";
    public static final String MSG_RECEIVED_COMMAND_ERROR = "接收到错误命令";
}
