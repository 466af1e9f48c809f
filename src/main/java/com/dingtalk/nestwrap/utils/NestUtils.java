/*
 * Byte-level helpers: a round trip of a string list through an Android Parcel's marshalled bytes,
 * and element-wise equality and prefix checks on byte arrays. The two Parcel methods are inverses,
 * so bytes from marshallStringList feed unmarshallStringList.
 */
package com.dingtalk.nestwrap.utils;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class NestUtils {

    public static byte[] marshallStringList(List<String> stringList) {
        Parcel parcel = Parcel.obtain();
        parcel.writeStringList(stringList);
        byte[] bytes = parcel.marshall();
        // The bytes are taken out before the parcel is recycled; the parcel must not be used after
        // this point.
        parcel.recycle();
        return bytes;
    }

    public static ArrayList<String> unmarshallStringList(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Rewinding is required because unmarshall leaves the read position at the end of the
        // data, and readStringList would otherwise read nothing.
        parcel.setDataPosition(0);
        ArrayList<String> list = new ArrayList<String>();
        parcel.readStringList(list);
        parcel.recycle();
        return list;
    }

    /**
     * Two nulls are equal; otherwise the second value must be a byte array of the same length with
     * the same bytes. For example, {1,2} vs {1,2} gives true, and {1,2} vs {1,3} gives false.
     */
    public static boolean bytesEqual(byte[] b1, Object object) {
        if (b1 == null && object == null) {
            return true;
        }

        if (b1 == null || object == null) {
            return false;
        }

        if (!(object instanceof byte[])) {
            return false;
        }

        byte[] b2 = (byte[]) object;
        if (b1.length != b2.length) {
            return false;
        }

        for (int i = 0; i < b1.length; i++) {
            if (b1[i] != b2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * A null or empty prefix matches any non-null origin. For example, {7,8,9} starts with {7,8}
     * but not with {8}.
     */
    public static boolean startsWithBytes(byte[] origin, byte[] subByte) {
        if (origin == null) {
            return false;
        } else if (subByte == null) {
            return true;
        }

        if (origin.length < subByte.length) {
            return false;
        }

        for (int i = 0; i < subByte.length; i++) {
            if (origin[i] != subByte[i]) {
                return false;
            }
        }

        return true;
    }
}
