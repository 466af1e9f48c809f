/*
 * Video frame carrying a matrix that flips coordinates vertically within the unit square.
 */
package unnamed;

import android.graphics.Matrix;

import org.webrtc.mozi.VideoFrame;

public class FlippedVideoFrame extends VideoFrame {
    public final Matrix flipMatrix = new Matrix();

    public FlippedVideoFrame(VideoFrame.Buffer buffer, int rotation, long timestampNs) {
        super(buffer, rotation, timestampNs);
        // Vertical flip around the center of the unit square
        flipMatrix.preTranslate(0.5f, 0.5f);
        flipMatrix.preScale(1f, -1f);
        flipMatrix.preTranslate(-0.5f, -0.5f);
    }

    public Matrix getFlipMatrix() {
        return flipMatrix;
    }
}
