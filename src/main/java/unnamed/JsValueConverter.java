/*
 * Converts values between Java and a QuickJS context, where JavaScript values are held as native
 * long handles. Every conversion to a handle boxes its argument and goes through objectToValue,
 * and valueToObject goes the other way; both hold the runtime's monitor and check whether the
 * context is destroyed before touching native memory. The Type constants and unbox helpers give
 * callers the primitive types and their unboxed values.
 */
package unnamed;

import com.taobao.hyengine.hyquickjs.QuickJS;
import com.taobao.hyengine.hyquickjs.jsi.js.JSValue;

import java.lang.reflect.Type;

public class JsValueConverter {
    public static final Type VOID_TYPE = void.class;
    public static final Type CHAR_TYPE = Character.TYPE;
    public static final Type BOOLEAN_TYPE = Boolean.TYPE;
    public static final Type BYTE_TYPE = Byte.TYPE;
    public static final Type SHORT_TYPE = Short.TYPE;
    public static final Type INT_TYPE = Integer.TYPE;
    public static final Type LONG_TYPE = Long.TYPE;
    public static final Type FLOAT_TYPE = Float.TYPE;
    public static final Type DOUBLE_TYPE = Double.TYPE;

    /**
     * Throws NullPointerException on a null wrapper, as do the other unbox methods below.
     */
    public static byte unboxByte(Byte b) {
        return b.byteValue();
    }

    public static char unboxChar(Character ch) {
        return ch.charValue();
    }

    public static double unboxDouble(Double n) {
        return n.doubleValue();
    }

    public static float unboxFloat(Float f) {
        return f.floatValue();
    }

    public static int unboxInt(Integer n) {
        return n.intValue();
    }

    public static long unboxLong(Long l) {
        return l.longValue();
    }

    public static short unboxShort(Short s) {
        return s.shortValue();
    }

    public static boolean unboxBoolean(Boolean b) {
        return b.booleanValue();
    }

    /**
     * True only for a Class that is primitive, void.class included; a parameterized or other
     * non-Class Type gives false.
     */
    public static boolean isPrimitiveType(Type type) {
        return type instanceof Class && ((Class) type).isPrimitive();
    }

    /**
     * Null-safe: two nulls compare equal, and null against non-null gives false.
     */
    public static boolean typesEqual(Type type, Type other) {
        return type == other || (type != null && type.equals(other));
    }

    /**
     * Boxes the value and defers to objectToValue, so the result depends only on whether the boxed
     * object is a JSValue; the other primitive overloads work the same way.
     */
    public static long byteToValue(JsContext context, Type type, byte value) {
        return objectToValue(context, type, value);
    }

    public static long charToValue(JsContext context, Type type, char value) {
        return objectToValue(context, type, value);
    }

    public static long doubleToValue(JsContext context, Type type, double value) {
        return objectToValue(context, type, value);
    }

    public static long floatToValue(JsContext context, Type type, float value) {
        return objectToValue(context, type, value);
    }

    public static long intToValue(JsContext context, Type type, int value) {
        return objectToValue(context, type, value);
    }

    public static long longToValue(JsContext context, Type type, long value) {
        return objectToValue(context, type, value);
    }

    /**
     * Returns 0 for a destroyed context, a fresh undefined handle for null or any non-JSValue, and
     * otherwise the JSValue's d(), calling e(context) first when c() is null. Locking the runtime
     * keeps these steps from interleaving with other code that locks it.
     */
    public static long objectToValue(JsContext context, Type type, Object obj) {
        synchronized (context.getRuntime()) {
            if (context.isDestroyed()) {
                return 0L;
            }
            if (obj == null || !(obj instanceof JSValue)) {
                return QuickJS.createValueUndefined(context.getNativeContext());
            }
            if (((JSValue) obj).c() == null) {
                ((JSValue) obj).e(context);
            }
            return ((JSValue) obj).d();
        }
    }

    public static long shortToValue(JsContext context, Type type, short value) {
        return objectToValue(context, type, value);
    }

    public static long booleanToValue(JsContext context, Type type, boolean value) {
        return objectToValue(context, type, value);
    }

    public static JsInvocation createResult(long l, JsCallTarget target, JSValue[] values) {
        return new JsInvocation(l, target, values);
    }

    public static Object valueToObject(JsContext context, Type type, long handle) {
        synchronized (context.getRuntime()) {
            try {
                if (!context.isDestroyed()) {
                    return JSValue.t(context, handle);
                }
            } catch (Throwable e) {
                // A failed wrap releases the handle before rethrowing, so the native value is not
                // left behind.
                QuickJS.destroyValue(context.getNativeContext(), handle);
                throw e;
            }
            // The native value is released when the context is already gone
            QuickJS.destroyValue(context.getNativeContext(), handle);
        }
        // Reached only when the context was already destroyed.
        return null;
    }
}
