/*
 * Casts an object to the given class only when it is an instance, otherwise returning null.
 */
package com.alibaba.android.mozisdk.utils;

public class CastUtil{

    /* 安全类型转换
    * 对象不是 clazz 的实例时（例如 String 无法转成 Integer）返回null；
    * */
    public static <T> T castTo(Object object, Class<T> clazz) {
        if (object == null || clazz == null) {
            return null;
        }
        if (clazz.isInstance(object)) {
            return (T) object;
        }

        return null;
    }

}
