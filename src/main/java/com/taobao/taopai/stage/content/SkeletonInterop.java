/*
 * Connects face records in LayoutBuffers to native routines that build face rigs, convert
 * 106-point landmark sets to 114 points, mirror point arrays and transform faces. The Java side
 * checks sizes and passes each buffer with its current position as the offset. Callers therefore
 * control where native code reads and writes by positioning the buffers first.
 */
package com.taobao.taopai.stage.content;

import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import unnamed.DecodeFailure;
import unnamed.ErrorReporter3;
import unnamed.FpsMath;

public class SkeletonInterop {

    static private native void nCreateFaceRig1(java.nio.ByteBuffer inputFaces, int inputFacesOffset, java.nio.ByteBuffer inPoints, int inPointsOffset, int pointSetCount, int count, boolean mirrored, java.nio.ByteBuffer outputFaces, int outputFacesOffset);

    static private native void nMirrorFace(float[] fa);

    private static native void nST106ToBU114(ByteBuffer buf, int points);

    static public final int GROUP_SIZE = 16;

    /**
     * Counted in floats, as readPoints uses it: 64 floats per point group.
     */
    static public final int POINT_STRIDE = 8 * 8;

    static public final int MAX_BATCH = GROUP_SIZE * 64;

    static public final int MODE_0 = 0;

    static public final int MODE_1 = 1;

    static public final int MODE_2 = 2;

    static public final int MODE_3 = 3;

    static public final int MODE_4 = 4;

    static public final int MODE_5 = 5;

    static public final int MODE_6 = 6;

    static public final int BU114_POINT_COUNT = 114;

    static public final int ST106_POINT_COUNT = 106;

    /**
     * 212 floats, one x and one y for each ST106 point.
     */
    static public final int MIRROR_FLOAT_COUNT = ST106_POINT_COUNT * 2;

    /**
     * the byte size of the x, y values of the ST106 points
     */
    static public final int FLOAT_BUFFER_SIZE = ST106_POINT_COUNT * 2 * Float.BYTES;

    static public void createFaceRigFromFrame(LayoutBuffer layout, ByteBuffer outputGroup,
                                                        int pointSetCount, boolean mirrored, ByteBuffer readback) {
        // outputGroup becomes the point input and readback the output, and the layout buffer is
        // rewound first.
        SkeletonInterop.createFaceRig(
            layout.getBuffer(), outputGroup, pointSetCount,
            layout.getCount(), mirrored, readback);
    }

    static public void createFaceRig(java.nio.ByteBuffer inputFaces, java.nio.ByteBuffer inPoints, int pointSetCount,
                                      int count, boolean mirrored, java.nio.ByteBuffer outputFaces) {
        if (count > 0) {
            // Native code reads inPoints from its position, so the remaining bytes must cover the
            // size computed here, or BufferOverflowException is thrown before native code runs.
            final int capacityNeeded = FpsMath.computeLimit(
                count, 1, pointSetCount, MAX_BATCH);
            if (inPoints.remaining() < capacityNeeded) {
                throw new BufferOverflowException();
            }
            nCreateFaceRig1(
                inputFaces, inputFaces.position(),
                inPoints, inPoints.position(),
                pointSetCount, count, mirrored,
                outputFaces, outputFaces.position());
        } else {
            // A zero or negative count never reaches native code.
            DecodeFailure.fail();
        }
    }

    static public void convertSt106ToBu114(ByteBuffer buf, int points) {
        nST106ToBU114(buf, points);
    }

    static public void readPoints(ByteBuffer src, int pointGroupIndex, float[] dst) {
        final FloatBuffer fb = src.asFloatBuffer();
        ((Buffer) fb).position(pointGroupIndex * POINT_STRIDE);
        fb.get(dst);
    }

    static public void mirrorFace(float[] faceData) {
        // Arrays shorter than 212 floats are reported rather than passed to native code.
        if (faceData.length >= MIRROR_FLOAT_COUNT) {
            nMirrorFace(faceData);
            return;
        }

        ErrorReporter3.report();
    }

    static private native void nTransformFace(
        ByteBuffer b,
        int ptr,
        int count,
        boolean mirror,
        ByteBuffer dst,
        int dp);

    static public void transformFace(LayoutBuffer layout, boolean mirrored, ByteBuffer readback) {
        // getBuffer rewinds, so position() here is 0, while readback is written from its own
        // position.
        final java.nio.ByteBuffer inputFaces = layout.getBuffer();
        nTransformFace(
            inputFaces,
            inputFaces.position(),
            layout.getCount(),
            mirrored,
            readback,
            readback.position());
    }

}
