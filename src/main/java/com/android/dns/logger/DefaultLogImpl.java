/*
 * Default Logger5 backend: while Logger is enabled, each message goes both to logcat at info level
 * and to standard output, and errors are logged the same way with the throwable appended.
 */
package com.android.dns.logger;

import android.util.Log;

import unnamed.Logger5;

/**
 * 默认的log实现
 *
 */
public class DefaultLogImpl implements Logger5 {


    @Override
    public void log(String tag, String msg) {
        if (Logger.isEnabled()) {
            Log.i(tag, msg);
            System.out.println(tag + ": " + msg);
        }
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        if (Logger.isEnabled()) {
            Log.i(tag, message, throwable);
            System.out.println(tag + ": " + message + ": " + throwable);
        }
    }
}
