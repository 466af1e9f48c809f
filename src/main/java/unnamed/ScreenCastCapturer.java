/*
 * Video capturer that receives raw I420 frames pushed through deliverFrame and hands them to the
 * observer registered in initialize, tagged as a screen cast source. Start, stop, dispose and
 * format changes do nothing. The only state it keeps is the reusable I420 buffer and the reported
 * width and height, which the publish getters repeat.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.JavaI420Buffer;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.base.Stream;

public class ScreenCastCapturer implements VideoCapturer3 {

    public int width;
    public int height;
    public int fps;
    public JavaI420Buffer i420Buffer;

    public CapturerObserver observer;
    public boolean allowResize;

    public ScreenCastCapturer(int width, int height, int fps, boolean allowResize) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.allowResize = allowResize;
    }

    @Override
    public VideoCapturer3 asCapturer() {
        return this;
    }

    @Override
    public void changeCaptureFormat(int width, int height, int fps) {

    }

    @Override
    public void deliverFrame(byte[] data, int outputWidth, int outputHeight) {
        // Frames that arrive before initialize are dropped.
        if (observer == null) {
            return;
        }
        // Only with allowResize does a size change update the reported width and height.
        // Without it, those fields keep their constructor values.
        if (allowResize && (width != outputWidth || height != outputHeight)) {
            width = outputWidth;
            height = outputHeight;
            if (i420Buffer != null) {
                i420Buffer.release();
            }
            i420Buffer = JavaI420Buffer.allocate(outputWidth, outputHeight);
        }
        // The timestamp is the monotonic elapsed-realtime clock converted from milliseconds to
        // nanoseconds, so it has millisecond resolution.
        long timestamp = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        // Reallocates whenever the buffer does not match the incoming frame, which covers the
        // first frame and size changes without allowResize; otherwise the same buffer is reused
        // for each frame.
        if (i420Buffer == null || i420Buffer.getWidth() != outputWidth
                || i420Buffer.getHeight() != outputHeight) {
            if (i420Buffer != null) {
                i420Buffer.release();
            }
            i420Buffer = JavaI420Buffer.allocate(outputWidth, outputHeight);
        }
        ByteBuffer buffer = i420Buffer.getDataY();
        ByteBuffer dataU = i420Buffer.getDataU();
        ByteBuffer dataV = i420Buffer.getDataV();
        // data must hold a planar I420 frame: Y is width*height bytes, then U and V with
        // width*height/4 each. For 640x480 that is Y 307200 bytes at 0, U 76800 at 307200 and V
        // 76800 at 384000, 460800 in all.
        buffer.put(data, 0, outputWidth * outputHeight);
        dataU.put(data, outputWidth * outputHeight, outputWidth * outputHeight / 4);
        dataV.put(data, outputWidth * outputHeight * 5 / 4, outputWidth * outputHeight / 4);
        // Rotation is fixed at 0, matching getRotation.
        VideoFrame videoFrame = new VideoFrame(i420Buffer, 0, timestamp);
        observer.onFrameCaptured(videoFrame);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    @Override
    public boolean isScreencast() {
        return true;
    }

    @Override
    public int getFps() {
        return fps;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getPublishHeight() {
        return getHeight();
    }

    @Override
    public int getPublishWidth() {
        return getWidth();
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void startCapture() {

    }

    @Override
    public void stopCapture() {

    }

    @Override
    public void startCapture(int i, int i1, int i2) {

    }
}
