package com.taobao.android.alimedia.util;

import com.taobao.android.face3d.FaceDataLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.FaceDataHolder;

public class FaceDataUtil {
    /**
     * The first face's landmarks as (x, y) pairs scaled to 0..1 by the frame's size, written into
     * reuse when it has the right length. Null when no face was found.
     */
    public static float[] toFloatArray(FaceDataHolder<FaceDataLayout> faceData, float[] reuse, int width, int height) {
        if (faceData == null || faceData.count <= 0 || faceData.buffer == null || width <= 0 || height <= 0) {
            return null;
        }
        FaceDataLayout layout = faceData.layout;
        int pointCount = (layout.visibility - layout.landmark) / 8;
        if (pointCount <= 0) {
            return null;
        }
        float[] points = reuse != null && reuse.length == pointCount * 2 ? reuse : new float[pointCount * 2];
        ByteBuffer buffer = faceData.buffer.duplicate().order(ByteOrder.nativeOrder());
        for (int i = 0; i < pointCount; i++) {
            points[2 * i] = buffer.getFloat(layout.landmark + 8 * i) / width;
            points[2 * i + 1] = buffer.getFloat(layout.landmark + 8 * i + 4) / height;
        }
        return points;
    }
}
