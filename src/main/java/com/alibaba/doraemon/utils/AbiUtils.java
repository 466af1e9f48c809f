/*
 * Decides whether the process runs as 64-bit and caches the answer in a volatile Boolean. is64Bit
 * tries android.os.Process.is64Bit, then the path the app class loader resolves for the native
 * library "art", then sun.misc.Unsafe.addressSize. It takes the first non-null answer and falls
 * back to false.
 */
package com.alibaba.doraemon.utils;

import com.alibaba.doraemon.Doraemon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class AbiUtils {
    private static final Object s64BitLock = new Object();
    /**
     * null means the answer is not computed yet; once set, it is returned without taking the lock.
     */
    private static volatile Boolean isRunning64Bit = null;

    public static boolean is64Bit() {
        if (isRunning64Bit != null) {
            return isRunning64Bit;
        }

        synchronized (s64BitLock) {
            Boolean is64Bit = null;
            try {
                // Process.is64Bit exists only from API 23; on older systems the call throws, the
                // Throwable is swallowed, and the result stays null.
                is64Bit = android.os.Process.is64Bit();
            } catch (Throwable e) {
            }
            if (is64Bit != null) {
                isRunning64Bit = is64Bit;
                return isRunning64Bit;
            }

            isRunning64Bit = is64ByClassLoader();
            if (isRunning64Bit != null) {
                return isRunning64Bit;
            }

            isRunning64Bit = is64FromUnsafe();
            if (isRunning64Bit != null) {
                return isRunning64Bit;
            }
        }

        // Reached only when all three probes return null; false is cached so the probes are not
        // repeated.
        isRunning64Bit = false;
        return isRunning64Bit;
    }

    public static Boolean is64ByClassLoader() {
        try {
            ClassLoader classLoader = Doraemon.getContext().getClassLoader();

            Class<?>[] parameterTypes = new Class<?>[]{String.class};
            // findLibrary is a protected ClassLoader method; invoking the reflected method on the
            // app's loader runs that loader's own override.
            Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", parameterTypes);
            if (findLibraryMethod != null) {
                findLibraryMethod.setAccessible(true);
                Object pathObject = findLibraryMethod.invoke(classLoader, "art");
                if (pathObject != null) {
                    String path = (String) pathObject;
                    // A path such as /system/lib64/libart.so gives true; a path under /system/lib
                    // gives false.
                    return path.contains("lib64");
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static Boolean is64FromUnsafe() {
        Class<?> unsafeClass = null;
        Object unsafeObject = null;

        try {
            unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            if (unsafeField != null) {
                unsafeField.setAccessible(true);

                unsafeObject = unsafeField.get(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (unsafeClass != null && unsafeObject != null) {
            try {
                Method method = unsafeClass.getDeclaredMethod("addressSize");
                if (method != null) {
                    method.setAccessible(true);

                    Object result = method.invoke(unsafeObject);
                    if (result != null && result instanceof Integer) {
                        Integer addressSize = (Integer) result;
                        // addressSize is the native pointer size in bytes, so 8 gives true and 4
                        // gives false.
                        return addressSize == 8;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
