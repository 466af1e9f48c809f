/*
 * Static helpers for the IPC layer: packing ints to and from big-endian bytes, copying byte
 * ranges, zero values for primitive types, identity-based answers for equals, hashCode and
 * toString, and a test for interface types.
 */
package owt.base.ipc;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class IPCUtils {

    public static int[] bytesArray2IntArray(byte[] bytes, int len) {
        // Each group of 4 bytes becomes one int, with the first byte most significant; trailing
        // bytes that do not fill a group are ignored. Example: len 10 gives 2 ints, and bytes 01
        // 02 03 04 give 0x01020304. len must not exceed bytes.length.
        int[] ints = new int[len / 4];

        int ofs1 = 0;
        int ofs2 = 1;
        int ofs3 = 2;
        int ofs4 = 3;
        for (int i = 0; ofs4 < len; i++) {
            ints[i] = ((bytes[ofs1] << 24) & 0xFF000000) | ((bytes[ofs2] << 16) & 0x00FF0000)
                    | ((bytes[ofs3] << 8) & 0x0000FF00) | ((bytes[ofs4]) & 0x000000FF);
            ofs1 += 4;
            ofs2 += 4;
            ofs3 += 4;
            ofs4 += 4;
        }
        return ints;
    }

    public static int bytesToInt(byte[] bytes) {
        int k = 0;
        for (int i = 0; i < 4 && i < bytes.length; i++) {
            // Reads at most the first 4 bytes, big-endian. A shorter array gives a smaller value,
            // so {0x01, 0x02} gives 258, and an empty array gives 0.
            k = (k << 8) | (bytes[i] & 0xFF);
        }
        return k;
    }

    /**
     * Returns the boxed zero value for each primitive type, and null for any other class,
     * including void and reference types.
     */
    public static Object defaultValue(Class c) {
        if (c == boolean.class) {
            return false;
        } else if (c == char.class) {
            return (char) 0;
        } else if (c == byte.class) {
            return (byte) 0;
        } else if (c == short.class) {
            return (short) 0;
        } else if (c == int.class) {
            return 0;
        } else if (c == long.class) {
            return (long) 0;
        } else if (c == float.class) {
            return (float) 0;
        } else if (c == double.class) {
            return (double) 0;
        } else {
            return null;
        }
    }

    public static byte[] forkBytes(byte[] bytes, int start, int len) {
        if (bytes == null) {
            return null;
        }
        byte[] result = new byte[len];
        // start and len must lie within bytes, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(bytes, start, result, 0, len);
        return result;
    }

    public static byte[] intArray2ByteArray(int[] ints) {
        byte[] byteArray = new byte[4 * ints.length];
        for (int i = 0, N = ints.length; i < N; i++) {
            int ofs1 = 0;
            // Puts the lowest byte in the last slot and the highest in the first, the inverse of
            // bytesArray2IntArray: 0x01020304 becomes 01 02 03 04.
            for (int j = 3; j >= 0; j--) {
                byteArray[4 * i + j] = (byte) ((ints[i] >> (ofs1++) * 8) & 0xFF);
            }

        }
        return byteArray;
    }

    /**
     * to must hold at least 4 bytes; the value is stored big-endian, matching bytesToInt.
     */
    public static void intToBytes(int value, byte[] to) {
        to[0] = (byte) (value >>> 24);
        to[1] = (byte) (value >>> 16);
        to[2] = (byte) (value >>> 8);
        to[3] = (byte) value;
    }

    public static Object invokeObjectMethod(Object thiz, Method m, Object[] args) {
        String name = m.getName();
        Object result = null;
        // Mirrors java.lang.Object's identity behaviour. equals is reference equality with
        // args[0], hashCode is the identity hash, and toString gives the class name, '@' and the
        // identity hash in hex. Any other method name returns null.
        if (name.equals("equals")) {
            result = (thiz == args[0]);
        } else if (name.equals("hashCode")) {
            result = System.identityHashCode(thiz);
        } else if (name.equals("toString")) {
            result = new StringBuilder()
                    .append(thiz.getClass().getName())
                    .append("@")
                    .append(Integer.toHexString(System.identityHashCode(thiz)))
                    .toString();
        }
        return result;
    }

    public static boolean isObjectMethod(Method method) {
        String name = method.getName();
        return name.equals("equals") || name.equals("hashCode") || name.equals("toString");
    }

    public static boolean isTypeInterface(Type type) {
        if (type instanceof Class) {
            Class c = (Class) type;
            return c.isInterface();
        } else if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            // Only Class and ParameterizedType are checked; type variables, wildcards and generic
            // arrays report false.
            Class c = (Class) pt.getRawType();
            return c.isInterface();
        }
        return false;
    }
}
