/*
 * Reads boolean Android system properties by reflection, with one helper for a fixed key
 * defaulting to false.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * 反射获取systemProps中的值。
 */
public class SystemProperties2 {

    public static boolean isHuaweiNaviExtend(){
        return getSystemBoolean("ro.config.huawei_navi_extend",false);
    }
    public static boolean getSystemBoolean(String key, boolean defValue){
        // Any failure, such as a missing class or method or a failing invoke, leaves defValue as
        // passed and returns it.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getBoolean", String.class,boolean.class);
            get.setAccessible(true);
            defValue = (boolean)(Boolean)get.invoke(null,key,defValue);
        } catch (Exception e) {
        }
        return defValue;
    }
}
