package com.taobao.tixel.vision.android;

import com.taobao.android.alinnkit.net.FaceDetectionNet;
import com.taobao.taopai.stage.content.LayoutBuffer;

import java.nio.ByteBuffer;

/**
 * Runs a face detection net over one frame's pixels for FaceDetectionWorker.
 */
public class FaceDetectionSupport {

    /**
     * The faces found in the frame as a layout buffer; a frame seen before the net is ready (or
     * without one) has no faces and gives LayoutBuffer.EMPTY. The net stand-in of this build never
     * becomes ready, so a non-null net is a caller error.
     */
    public static LayoutBuffer detect(FaceDetectionNet net, ByteBuffer data, int format, int stride,
                                      int height, int rotationDegrees, int deviceRotation) {
        if (null == net) {
            return LayoutBuffer.EMPTY;
        }
        throw new IllegalStateException("face detection net has no inference in this build");
    }
}
