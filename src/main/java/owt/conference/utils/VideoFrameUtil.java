/*
 * Rotates a video frame's texture by a given angle and lowers the frame's own rotation by the same
 * amount, so the content keeps its displayed orientation.
 */
package owt.conference.utils;

import android.graphics.Matrix;

import org.webrtc.mozi.TextureBufferImpl;
import org.webrtc.mozi.VideoFrame;

public class VideoFrameUtil {

    public static VideoFrame rotateFrame(VideoFrame videoFrame, int rotation) {
        Matrix matrix = new Matrix();
        // The translate, rotate, translate sequence pivots the rotation on the centre of the 0..1
        // texture space.
        matrix.preTranslate(0.5f, 0.5f);
        matrix.preRotate(rotation);
        matrix.preTranslate(-0.5f, -0.5f);

        // Any angle other than 0 or 180 swaps the dimensions, e.g. a 640x480 buffer at 90 gives
        // width 480 and height 640.
        int width = rotation != 0 && rotation != 180 ? videoFrame.getBuffer().getHeight() : videoFrame.getBuffer().getWidth();
        int height = rotation != 0 && rotation != 180 ? videoFrame.getBuffer().getWidth() : videoFrame.getBuffer().getHeight();

        VideoFrame.Buffer buffer = videoFrame.getBuffer();
        // Non-texture buffers pass on unchanged, and only the rotation metadata is adjusted.
        if (buffer instanceof TextureBufferImpl)
            buffer = ((TextureBufferImpl) videoFrame.getBuffer()).applyTransformMatrix(matrix, width, height);
        // Example: frame rotation 90 with rotation 90 gives 90 - 90 = 0 before normalizing.
        return new VideoFrame(buffer,
                DeviceUtil.normalizeAngle(videoFrame.getRotation() - rotation),
                videoFrame.getTimestampNs());
    }

}
