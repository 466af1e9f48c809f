/*
 * Reflection helpers that resolve Types to Classes through a name-keyed cache, read and write
 * declared fields, and find or invoke methods. Most failures are caught, traced and turned into a
 * null result or a no-op instead of being thrown; loadClass is the exception and lets
 * ClassNotFoundException reach its caller.
 */
package com.alibaba.android.dingtalkbase.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ReflectionUtils {

    // 用作 TraceUtils.trace()
    public static final String TAG = "ReflectionUtils";

    public static final String CLASS_PREFIX = "class ";
    public static final String INTERFACE_PREFIX = "interface ";

    /**
     * Maps class names to loaded classes; it is created on the first loadClass call and shared by
     * all callers as a plain HashMap without locking.
     */
    public static HashMap<String, Class<?>> classCache;
    public static final int CLASS_CACHE_INITIAL_CAPACITY = 16;

    /**
     * Resolves a Type to its Class: List<String> recurses to its raw type List, and int is
     * returned directly because Class.forName cannot load primitive types.
     */
    public static Class<?> loadClass(Type type) throws ClassNotFoundException {

        if (type instanceof ParameterizedType) {
            return loadClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
            return (Class<?>) type;
        }

        String className = typeToClassName(type);
        // A null type maps to an empty name, so null is returned without touching the cache.
        if (className.isEmpty()) {
            return null;
        }

        if (classCache == null) {
            classCache = new HashMap<>(CLASS_CACHE_INITIAL_CAPACITY);
        }

        if (classCache.containsKey(className)) {

            Class<?> theClass = classCache.get(className);
            // An entry stored as null is reloaded and replaced, so a cached key never yields null.
            if (theClass == null) {
                theClass = Class.forName(className);
                classCache.put(className, theClass);
            }
            return theClass;

        } else {
            // If forName throws, nothing is cached and the ClassNotFoundException reaches the
            // caller.
            Class<?> theClass = Class.forName(className);
            classCache.put(className, theClass);
            return theClass;
        }

    }

    /**
     * Strips the toString prefix of a Class, e.g. "class java.lang.String" becomes
     * "java.lang.String" and "interface java.util.List" becomes "java.util.List"; names without
     * either prefix are returned unchanged.
     */
    public static String typeToClassName(Type type) {

        if (type == null) {
            return "";
        }

        String name = type.toString();

        if (name.startsWith(CLASS_PREFIX)) {
            return name.substring(CLASS_PREFIX.length());
        } else if (name.startsWith(INTERFACE_PREFIX)) {
            return name.substring(INTERFACE_PREFIX.length());
        } else {
            return name;
        }

    }

    /**
     * Finds fields declared on hostClass itself, not inherited ones, makes them accessible, and
     * returns null when the name is absent.
     */
    public static Field findDeclaredField(Class<?> hostClass, String fieldName) {

        try {
            // 注意此处使用 getDeclaredField 而不是 getField
            Field field = hostClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            TraceUtils.trace("mvp", TAG, StringUtils.concat("get field error:", e.getMessage()));
            return null;
        }

    }

    /**
     * Returns null both on any failure and when the field really holds null; for a static field,
     * object may be null.
     */
    public static Object getFieldValue(Class<?> hostClass, String fieldName, Object object) {

        try {

            Field field = hostClass.getDeclaredField(fieldName);

            if (field != null) {

                field.setAccessible(true);
                return field.get(object);

            }

        } catch (Exception e) {
            e.printStackTrace();
            TraceUtils.trace("mvp", TAG, StringUtils.concat("get field value error ", e.getMessage()));
        }

        return null;

    }

    /**
     * Matches by name alone over public methods, inherited ones included; for an overloaded name
     * the first entry in the array wins, and Class.getMethods does not specify that order.
     */
    public static Method findMethod(Class<?> host, String name) {

        for (Method method : host.getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }

        return null;
    }

    /**
     * Does not call setAccessible, so a non-public field must come from findDeclaredField or be
     * made accessible first.
     */
    public static Object getFieldValue(Field field, Object object) {

        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            TraceUtils.trace("mvp", TAG, StringUtils.concat("get field error:", e.getMessage()));
            return null;
        }

    }

    /**
     * Looks up a method declared on hostClass with exactly these parameter types; a void method, a
     * failed lookup and an exception thrown by the target all return null.
     */
    public static Object invokeMethod(Class<?> hostClass, String methodName, Class<?>[] paramTypes, Object object, Object... params) {

        try {

            Method method = hostClass.getDeclaredMethod(methodName, paramTypes);

            if (method != null) {
                method.setAccessible(true);
                return method.invoke(object, params);
            }

        } catch (Exception e) {
            e.printStackTrace();
            TraceUtils.trace("mvp", TAG, StringUtils.concat("invoke method 2 :", e.getMessage()));
        }

        return null;

    }

    /**
     * A null method is ignored and the return value is discarded; an IllegalArgumentException from
     * mismatched params is not caught and propagates.
     */
    public static void invokeMethod(Object hostObject, Method method, Object... params) {

        if (method != null) {

            try {

                method.invoke(hostObject, params);

            } catch (IllegalAccessException e) {
                TraceUtils.trace("mvp", TAG, StringUtils.concat("invoke method error IllegalAccessException ", e.getMessage()));
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                TraceUtils.trace("mvp", TAG, StringUtils.concat("invoke method error InvocationTargetException ", e.getMessage()));
                e.printStackTrace();
            }

        }

    }

    /**
     * Any failure, such as a missing field or a value of the wrong type, is traced and the write
     * is skipped.
     */
    public static void setFieldValue(Class<?> hostClass, String fieldName, Object object, Object value) {

        try {

            Field field = hostClass.getDeclaredField(fieldName);

            if (field != null) {

                field.setAccessible(true);
                field.set(object, value);

            }

        } catch (Exception e) {
            e.printStackTrace();
            TraceUtils.trace("mvp", TAG, StringUtils.concat("set field value error ", e.getMessage()));
        }

    }

    /**
     * Needs an already accessible field; an IllegalAccessException is only traced, while other
     * exceptions from set propagate.
     */
    public static void setFieldValue(Field field, Object object, Object value) {

        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            TraceUtils.trace("mvp", TAG, StringUtils.concat("set value error ", e.getMessage()));
        }

    }

}
