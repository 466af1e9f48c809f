/*
 * Looks up fields and methods by reflection and calls them, caching each resolved declared method
 * in a shared map. Every invoke helper ends in invokeMethod, which gets the Method through
 * getCachedMethod and then calls it; the name-based variants first load the class with
 * Class.forName. findMethod and classNamesMatch work differently: they match public methods by
 * parameter type names rather than by Class objects. getDefaultValue supplies a placeholder value
 * for a type.
 */
package com.alibaba.android.dingtalk.common.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectUtils {

	/**
	 * Compares each type's Class.getName() with the name at the same index, so names must be in
	 * that format, e.g. "int", "java.lang.String" or "[I". The names array needs at least as many
	 * entries as parameterTypes. A null names array fails any non-empty parameter list, and an
	 * empty parameter list always matches.
	 */
	public static boolean classNamesMatch(Class<?>[] parameterTypes, String[] parameterTypeNames) {
        for (int i = 0; i < parameterTypes.length; i++) {
            String expectedClassName = parameterTypeNames != null ? parameterTypeNames[i] : null;
            if (!TextUtils.equals(parameterTypes[i].getName(), expectedClassName))
                return false;
        }
        return true;
    }

    /**
     * Scans public methods, inherited ones included, and returns the first whose name, parameter
     * count and type names all agree, or null if none do. A null names array means no parameters.
     * For example, "indexOf" with {"int"} on String.class picks indexOf(int) and skips
     * indexOf(String).
     */
    public static Method findMethod(Class cls, String methodName, String[] paramTypeClassNames) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(methodName)) {
                int expectMethodParamsTypeCount = paramTypeClassNames != null ? paramTypeClassNames.length : 0;
                if (method.getParameterTypes().length == expectMethodParamsTypeCount) {
                    if (classNamesMatch(method.getParameterTypes(), paramTypeClassNames))
                        return method;
                }
            }
        }
        return null;
    }

    /**
     * 根据类型，获取默认值
     * @param clz 类
     * @return 默认值
     */
    public static Object getDefaultValue(Class<?> clz) {
        // boolean and Boolean give false, and void gives null. Every other primitive and any
        // Number subtype give the Integer 0, so even a long or double type gets an Integer.
        // Character and other reference types give null.
        if (clz == boolean.class || clz == Boolean.class) {
            return false;
        } else if (clz == void.class) {
            return null;
        } else if (clz.isPrimitive()) {
            return 0;
        } else if (Number.class.isAssignableFrom(clz)) {
            return 0;
        } else {
            return null;
        }
    }

    public static Object getFieldValue(Object clsOrName, String fieldName, Object instance) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class realCls;
        if (clsOrName instanceof Class) {
            realCls = (Class) clsOrName;
        } else {
            realCls = Class.forName(String.valueOf(clsOrName));
        }
        // getDeclaredField sees only fields declared on this exact class, not inherited ones.
        // setAccessible lets private fields be read, and for a static field the instance may be
        // null.
        Field declaredField = realCls.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        return declaredField.get(instance);
    }

    /**
     * Keyed by class name, method name and parameter type names; entries are never removed.
     */
    public final static Map<String, Method> methodCache = new ConcurrentHashMap();

    public static Method getCachedMethod(Class<?> cls, String methodName, Class... parameterTypes) throws NoSuchMethodException {
        // The key is e.g. "com.x.Foo.bar(java.lang.String,int)", or "com.x.Foo.bar" with no
        // parameters; the substring drops the trailing comma. A null and an empty parameter array
        // share one key.
        String id = cls.getName().concat(".").concat(methodName);
        if (parameterTypes != null && parameterTypes.length > 0) {
            id = id.concat("(");
            for (Class parameterType : parameterTypes) {
                id = id.concat(parameterType.getName()).concat(",");
            }
            id = id.substring(0, id.length() - 1).concat(")");
        }
        Method method = null;
        // Any error while reading the cache is swallowed, which leaves method null and forces a
        // fresh lookup.
        try {
            if (methodCache.containsKey(id)) {
                method = methodCache.get(id);
            }
        } catch (Throwable error) {
        }
        if (method == null) {
            // Finds only methods declared on cls itself, private ones included, and setAccessible
            // makes them callable. If this throws NoSuchMethodException, nothing is cached.
            method = parameterTypes == null ?
                     cls.getDeclaredMethod(methodName, (Class[])null) :
                     cls.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            methodCache.put(id, method);
        }

        return method;
    }

    public static Object invokeMethod(Class cls, Object receiver, String methodName, Class[] parameterTypes, Object[] args) throws Exception {
        Method method = getCachedMethod(cls, methodName, parameterTypes);
        // A null args array is passed on as null, which Method.invoke accepts for a method with no
        // parameters. An exception thrown by the target arrives wrapped in
        // InvocationTargetException.
        if (args == null) {
            return method.invoke(receiver, (Object[])null);
        }
        return method.invoke(receiver, args);
    }

    public static Object invokeStaticMethodNoArgs(Class cls, String methodName) throws Exception {
        return invokeMethod(cls, null, methodName, null, null);
    }

    public static Object invokeStaticMethodWithArgs(Class cls, String methodName, Class[] parameterTypes, Object[] args) throws Exception {
        return invokeMethod(cls, null, methodName, parameterTypes, args);
    }

    public static Object invokeInstanceMethodNoArgs(Object instance, String methodName) throws Exception {
        // Uses the runtime class of instance, so with getDeclaredMethod the method must be
        // declared on that concrete class, not on a superclass.
        return invokeMethod(instance.getClass(), instance, methodName, null, null);
    }

    public static Object invokeMethodByClassName(String className, Object receiver, String methodName, Class[] parameterTypes, Object[] args) throws Exception {
        Class cls = Class.forName(className);
        return invokeMethod(cls, receiver, methodName, parameterTypes, args);
    }

    public static Object invokeStaticMethodByClassName(String className, String methodName) throws Exception {
        Class cls = Class.forName(className);
        return invokeMethod(cls, null, methodName, null, null);
    }

    public static Object invokeStaticMethodWithParams(Class cls, String methodName, Class[] parameterTypes, Object[] args) throws Exception {
        return invokeMethod(cls, null, methodName, parameterTypes, args);
    }

    public static Object invokeStaticMethodByClassNameWithArgs(String className, String methodName, Class[] parameterTypes, Object[] args) throws Exception {
        Class cls = Class.forName(className);
        return invokeMethod(cls, null, methodName, parameterTypes, args);
    }
}
