/*
 * Reads one float of a face entry from a LayoutBuffer. Each method looks up the entry by the same
 * key on every call, then reads slot 0, 1 or 2 at the given index.
 */
package com.taobao.taopai.stage.util;

import com.taobao.taopai.stage.content.LayoutBuffer;

public class FaceDataUtil {

    public static float getFaceValueSlot0(LayoutBuffer buffer, int index) {
        int key = buffer.findEntry(258);
        return buffer.getFloat(key, index, 0);
    }

    public static float getFaceValueSlot1(LayoutBuffer buffer, int index) {
        int key = buffer.findEntry(258);
        return buffer.getFloat(key, index, 1);
    }

    public static float getFaceValueSlot2(LayoutBuffer buffer, int index) {
        int key = buffer.findEntry(258);
        return buffer.getFloat(key, index, 2);
    }
}
