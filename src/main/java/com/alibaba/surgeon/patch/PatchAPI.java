/*
 * Reflection helpers that let patch code read and write fields and call methods and constructors
 * regardless of access modifiers. Field and method lookups walk from the given class up its
 * superclass chain and return the first exact match by name and type. A missing field raises a
 * RuntimeException wrapping NoSuchElementException; a missing method raises NoSuchMethodException,
 * either passed to Errors.rethrow or thrown directly.
 */
package com.alibaba.surgeon.patch;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.NoSuchElementException;

import unnamed.Errors;

public class PatchAPI {

    /**
     * Type must be equal, not just assignable: a field declared int does not match Integer.class.
     * A null class yields null; interfaces are not searched.
     */
    private static Field findField(final Class thisClass, final String fieldName, final Class fieldClass) {
        if (thisClass == null) {
            return null;
        }
        Class declaredIn = thisClass;
        while (declaredIn != null) {
            final Field[] fields = declaredIn.getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals(fieldName) && field.getType().equals(fieldClass)) {
                    return field;
                }
            }
            declaredIn = declaredIn.getSuperclass();
        }
        return null;
    }

    /**
     * Return type and the parameter array must match exactly, element by element via
     * Arrays.equals; the walk ends at Object, so its methods can match too.
     */
    private static Method findMethod(final Class<?> thisClass, final String methodName, final Class[] parameterTypes, final Class returnType) {
        if (thisClass == null) {
            return null;
        }
        Class<?> declaredIn = thisClass;
        while (declaredIn != null) {
            for (Method method : declaredIn.getDeclaredMethods()) {
                if (method.getName().equals(methodName)
                        && method.getReturnType().equals(returnType)
                        && Arrays.equals(method.getParameterTypes(), parameterTypes)
                ) {
                    return method;
                }
            }
            declaredIn = declaredIn.getSuperclass();
        }
        return null;
    }

    /**
     * Pass null as instance for a static field.
     */
    public static Object getField(final Object instance, final Class thisClass, final String fieldName, final Class fieldClass) {
        try {
            final Field field = findField(thisClass, fieldName, fieldClass);
            if (field == null) {
                throw new RuntimeException(new NoSuchElementException(fieldName));
            } else {
                field.setAccessible(true);
                return field.get(instance);
            }
        } catch (IllegalAccessException e) {
            Errors.rethrow(e);
            return null;
        }
    }

    public static void setField(final Object instance, final Object value, final Class thisClass, final String fieldName, final Class fieldClass) {
        try {
            final Field field = findField(thisClass, fieldName, fieldClass);
            if (field == null) {
                throw new RuntimeException(new NoSuchElementException(fieldName));
            } else {
                field.setAccessible(true);
                field.set(instance, value);
            }
        } catch (IllegalAccessException e) {
            Errors.rethrow(e);
        }
    }

    /**
     * Lookup starts from the runtime class of instance, so instance must not be null; exceptions
     * from the callee arrive wrapped in InvocationTargetException.
     */
    public static Object invokeProtectedMethod(final Object instance, final Object[] arguments, final String methodName, final Class[] parameterTypes, final Class returnType) throws Throwable {
        final Method method = findMethod(instance.getClass(), methodName, parameterTypes, returnType);
        if (method != null) {
            method.setAccessible(true);
            return method.invoke(instance, arguments);
        }
        Errors.rethrow(new NoSuchMethodException(methodName));
        return null;
    }

    /**
     * Unlike the instance variant, throws NoSuchMethodException itself, with the class name in the
     * message.
     */
    public static Object invokeProtectedStaticMethod(final Class type, final Object[] arguments, final String methodName, final Class[] parameterTypes, final Class returnType) throws Throwable {
        final Method method = findMethod(type, methodName, parameterTypes, returnType);
        if (method == null) {
            throw new NoSuchMethodException(methodName + " in class " + type.getName());
        }
        method.setAccessible(true);
        return method.invoke(null, arguments);
    }

    /**
     * getDeclaredConstructor only searches type's own constructors, with exact parameter types;
     * any access level is allowed after setAccessible.
     */
    public static <T> T newForClass(Object[] arguments, Class[] parameterTypes, final Class<T> type) throws Throwable {
        final Constructor<T> constructor = type.getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return type.cast(constructor.newInstance(arguments));
    }
}
