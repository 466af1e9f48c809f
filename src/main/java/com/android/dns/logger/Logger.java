/*
 * Static logging switch with a pluggable backend. log and logThrowable do nothing until
 * setEnabled(true), then forward to whichever Logger5 is currently set, which is DefaultLogImpl
 * unless replaced.
 */
package com.android.dns.logger;

import unnamed.Logger5;

/**
 * 日志
 *
 */
public class Logger {

    public static final String LOG_TAG = "Logger";

    public static boolean enabled = false;

    public static Logger5 logImpl = new DefaultLogImpl();

    /**
     * 是否开启日志，如果不开启日志，则调用的日志方法为空操作
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置日志开启
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * 设置日志实现类的实现，说生成环境可以进行替换
     */
    public static void setLogImpl(Logger5 logImpl) {
        Logger.logImpl = logImpl;
    }

    /**
     * 打印日志
     */
    public static void log(String tag, String msg) {
        if (enabled) {
            // Reading the field into a local once means the null-checked backend is the one
            // called, so a concurrent setLogImpl(null) cannot cause a NullPointerException here.
            // Setting null simply silences output.
            Logger5 impl = logImpl;
            if (impl != null) {
                impl.log(tag, msg);
            }
        }
    }

    /**
     * 异常
     */
    public static void logThrowable(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Logger5 impl = logImpl;
            if (impl != null) {
                impl.error(tag, msg, throwable);
            }
        }
    }
}
