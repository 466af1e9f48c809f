/*
 * Decides whether the current process runs as 64-bit and caches the answer in is64BitCache.
 * detect64Bit tries three sources in order and stops at the first non-null answer:
 * Process.is64Bit, the path the class loader resolves for the art library, and the address size
 * reported by sun.misc.Unsafe. If all three fail, it stores false. Errors from each source are
 * traced through logAbiError rather than thrown.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.os.Process;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AbiUtils {

    public static volatile Boolean is64BitCache = null;
    public static final Object lock = new Object();

    public static boolean detect64Bit() {
        // Fast path without locking; the volatile field makes a value stored by another thread
        // visible here.
        if (is64BitCache != null) {
            return is64BitCache;
        }

        synchronized (lock) {

            try {
                // Process.is64Bit exists only from API 23, so on older platforms this throws and
                // the next source is tried.
                is64BitCache = Process.is64Bit();
            } catch (Throwable e) {
                logAbiError(com.alibaba.doraemon.utils.StringUtils.getAppendString("get is64Bit error,", Log.getStackTraceString(e)));
            }

            if (is64BitCache != null) {
                return is64BitCache;
            }

            is64BitCache = detect64BitFromLibrary();

            if (is64BitCache != null) {
                return is64BitCache;
            }

            is64BitCache = detect64BitFromUnsafe();

            if (is64BitCache != null) {
                return is64BitCache;
            }
        }

        // Reached only when every source gave null. False is cached so that later calls take the
        // fast path instead of retrying.
        is64BitCache = false;
        return is64BitCache;
    }

    /**
     * Calls the protected ClassLoader.findLibrary by reflection. A resolved path containing lib64,
     * such as one under /system/lib64, gives true, and any other path gives false. Returns null
     * when the library isn't found or reflection fails.
     */
    public static Boolean detect64BitFromLibrary() {
        try {
            ClassLoader classLoader = Doraemon.getContext().getClassLoader();
            Method findLibrary = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            findLibrary.setAccessible(true);
            Object obj = findLibrary.invoke(classLoader, "art");
            if (obj != null) {
                return ((String) obj).contains("lib64");
            }
        } catch (Throwable e) {
            logAbiError(com.alibaba.doraemon.utils.StringUtils.getAppendString("findLibrary is64Bit error,", Log.getStackTraceString(e)));
        }
        return null;
    }

    /**
     * Reads the Unsafe singleton by reflection and calls addressSize. A result of 8 gives true,
     * and any other Integer, such as 4, gives false. A missing Unsafe, a non-Integer result or any
     * error leaves the result null.
     */
    public static Boolean detect64BitFromUnsafe() {
        Boolean abi64 = null;

        Class<?> UnsafeClass = null;
        Object Unsafe = null;
        try {
            UnsafeClass = Class.forName("sun.misc.Unsafe");

            Field theUnsafe = UnsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe = theUnsafe.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
            logAbiError(com.alibaba.doraemon.utils.StringUtils.getAppendString("get Unsafe error,", Log.getStackTraceString(e)));
        }

        if (UnsafeClass != null && Unsafe != null) {
            try {
                Method addressSize = UnsafeClass.getDeclaredMethod("addressSize");
                addressSize.setAccessible(true);
                Object size = addressSize.invoke(Unsafe);
                if (size instanceof Integer) {
                    Integer sizeInt = (Integer) size;
                    abi64 = sizeInt == 8;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                logAbiError(com.alibaba.doraemon.utils.StringUtils.getAppendString("call addressSize method error,", Log.getStackTraceString(e)));
            }
        }

        return abi64;
    }

    public static void logAbiError(String detailMessage) {
        // Drops the message when Doraemon has no context.
        if (Doraemon.getContext() == null) {
            return;
        }
        TraceUtils.trace("dingtalkbase", "AbiUtils", detailMessage);
    }
}
