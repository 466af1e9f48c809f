/*
 * Reflection helpers that find constructors, fields and methods by name among a class's own
 * declarations, make them accessible, and then create, read, write or invoke them. Classes can be
 * given by name, in which case Class.forName loads them, or taken from an object's runtime class.
 */
package com.alibaba.doraemon.utils;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    
    /**
     * Creates an instance through a declared constructor, private ones included. Parameter types
     * are the arguments' runtime classes, so the constructor must declare exactly those types: an
     * Integer argument does not match an int parameter, and a subclass does not match a supertype.
     * Any failure, including a null argument, is printed and gives null.
     */
    public static Object getInstance(String className, Object... args) {
        
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        
        try {
            Class<?> clazz = Class.forName(className);
            // A varargs call with no arguments passes an empty array, which takes this branch and
            // finds the no-argument constructor the same way. args is null only when null is
            // passed explicitly.
            if (args != null) {
                int size = args.length;
                Class<?>[] clazzs = new Class[size];
                for (int i = 0; i < size; ++i) {
                    clazzs[i] = args[i].getClass();
                }
                Constructor<?> constructor = clazz.getDeclaredConstructor(clazzs);
                constructor.setAccessible(true);
                
                return constructor.newInstance(args);
            } else {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Reads a field declared on the object's runtime class itself. getDeclaredField does not
     * search superclasses, so an inherited field throws NoSuchFieldException.
     */
    public static Object getProperty(Object object, String propertyName)
    throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = object.getClass();
        Field field = clazz.getDeclaredField(propertyName);
        field.setAccessible(true);
        return field.get(object);
    }
    
    public static Object getStaticProperty(String className, String propertyName)
    throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = Class.forName(className);
        Field field = clazz.getDeclaredField(propertyName);
        field.setAccessible(true);
        // For a static field, the object passed to get is ignored, so passing the Class object
        // works.
        return field.get(clazz);
    }
    
    /**
     * Matches exact runtime types on the object's own class, like getInstance. A null element in
     * args throws NullPointerException while the types are built, and exceptions thrown by the
     * target arrive wrapped in InvocationTargetException.
     */
    public static Object invokeMethod(Object object, String methodName, Object[] args)
    throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> clazz = object.getClass();
        if (args != null && args.length > 0) {
            Class<?>[] clazzs = new Class<?>[args.length];
            int size = args.length;
            for (int i = 0; i < size; i++) {
                clazzs[i] = args[i].getClass();
            }
            Method method = clazz.getDeclaredMethod(methodName, clazzs);
            method.setAccessible(true);
            return method.invoke(object, args);
        } else {
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(object);
        }
        
    }
    
    public static Object invokeStaticMethod(String className, String methodName, Object[] args)
    throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> clazz = Class.forName(className);
        if (args != null && args.length > 0) {
            Class<?>[] clazzs = new Class<?>[args.length];
            int size = args.length;
            for (int i = 0; i < size; i++) {
                clazzs[i] = args[i].getClass();
            }
            Method method = clazz.getDeclaredMethod(methodName, clazzs);
            method.setAccessible(true);
            // The receiver is null, so this works only for a static method.
            return method.invoke(null, args);
        } else {
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(null);
        }
    }
    
    public static void setProperty(Object object, String propertyName, Object value)
    throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = object.getClass();
        Field field = clazz.getDeclaredField(propertyName);
        field.setAccessible(true);
        field.set(object, value);
    }
    
    /**
     * Takes a Class object rather than a class name, unlike getStaticProperty.
     */
    public static void setStaticProperty(Class<?> clazz, String propertyName, Object value)
    throws NoSuchFieldException, IllegalAccessException {
        Field field = clazz.getDeclaredField(propertyName);
        field.setAccessible(true);
        field.set(null, value);
    }
}
