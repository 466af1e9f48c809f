/*
 * Reads network request parameters by calling no-argument static getters named by class and method
 * strings through ReflectUtils. Each method swallows any exception and turns a null result into a
 * fallback: null for session and spm, a fixed channel string for the AOS channel, and an empty
 * string for the rest. Non-null results are turned into text with String.valueOf.
 */
package unnamed;

import com.amap.location.support.util.ReflectUtils;

public class NetworkParamReader {
    public static String readSession() {
        // Because session is never reassigned, both a failed call and a null result return null,
        // so callers must check for null.
        String session = null;
        Object value = null;
        try {
            // Any exception, including one for a class or method that cannot be found, is caught
            // and leaves value null.
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getSession");
        } catch (Exception e) {
        }
        return value != null ? String.valueOf(value) : session;
    }

    public static String readSpm() {
        // Same null fallback as readSession, so a missing spm also reaches the caller as null.
        String spm = null;
        Object value = null;
        try {
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getSpm");
        } catch (Exception e) {
        }
        return value != null ? String.valueOf(value) : spm;
    }

    public static String readAosChannel() {
        Object aosChannel = null;
        try {
            // Looks up a different class from every other method here, so this value can fail or
            // succeed independently of the others.
            aosChannel = ReflectUtils.invokeVoidParameterStaticMethod("com.autonavi.server.aos.serverkey", "getAosChannel");
        } catch (Exception e) {
        }
        // Returns the fixed default whenever the lookup fails or yields null, so the result is
        // never null.
        return aosChannel == null ? "amap7a" : String.valueOf(aosChannel);
    }

    public static String readDip() {
        Object value = null;
        try {
            // From here on, each getter falls back to an empty string, so a missing value and an
            // empty value look the same to callers.
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getDip");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String readDiv() {
        Object value = null;
        try {
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getDiv");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String readDibv() {
        Object value = null;
        try {
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getDibv");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String readDic() {
        Object value = null;
        try {
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getDic");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String readMac() {
        Object value = null;
        try {
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getMac");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String readIsn() {
        Object value = null;
        try {
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getIsn");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String readCifa() {
        Object value = null;
        try {
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getCifa");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String readTaobaoId() {
        Object value = null;
        try {
            // Reflective lookup is case-sensitive, so the method name must match getTaobaoID
            // exactly as written.
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getTaobaoID");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String readAdiu() {
        Object value = null;
        try {
            value = ReflectUtils.invokeVoidParameterStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getAdiu");
        } catch (Exception e) {
        }
        return value == null ? "" : String.valueOf(value);
    }
}
