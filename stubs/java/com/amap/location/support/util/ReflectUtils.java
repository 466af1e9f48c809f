/*
 * Stand-in for the AMap location SDK's support layer, ReflectUtils (the maker's location engine, not
 * served). Reflection helpers; a failed lookup or call gives null (or -1).
 */
package com.amap.location.support.util;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static Object invokeVoidParameterStaticMethod(String className, String methodName) {
        return invokeStaticMethod(className, methodName, new Object[0], new Class[0]);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class[] types) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static int invokeIntMethod(Object target, String methodName) {
        if (target == null) {
            return -1;
        }
        try {
            Object value = target.getClass().getMethod(methodName).invoke(target);
            return value instanceof Number ? ((Number) value).intValue() : -1;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }
}
