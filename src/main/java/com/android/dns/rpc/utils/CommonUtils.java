package com.android.dns.rpc.utils;

/** Helpers of the DNS rpc layer. */
public class CommonUtils {

    /** The failure as a tracked event carries it: its class and message. */
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return null;
        }
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
