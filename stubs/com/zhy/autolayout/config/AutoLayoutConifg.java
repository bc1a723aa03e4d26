/*
 * Stand-in for AutoLayout's com.zhy.autolayout.config.AutoLayoutConifg (not served; the class name's
 * spelling is the library's). It only records that the device's own screen size is to be used.
 */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }
}
