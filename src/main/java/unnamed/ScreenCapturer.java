/*
 * A screen-cast capturer that captures nothing itself. Frames are pushed in through deliverFrame
 * and forwarded to the CapturerObserver supplied in initialize. The lock serializes initialize,
 * dispose and deliverFrame, so frames that arrive after dispose are dropped. The start, stop and
 * format methods do nothing. The constructor's size and fps are reported as both the capture and
 * publish values.
 */
package unnamed;

import android.content.Context;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.base.OwtSessionConfig;
import owt.base.Stream;

public class ScreenCapturer implements VideoCapturer2 {
  public SurfaceTextureHelper textureHelper;
  public CapturerObserver observer;

  public int width ;
  public int height;
  public int fps;

  /**
   * When true, initialize asks the observer to output frames at the constructor's width, height
   * and fps.
   */
  public boolean adaptResolution;

  public Object lock = new Object();

  public ScreenCapturer(OwtSessionConfig config,
      int width, int height, int fps) {
    adaptResolution = config.
        getProperty(OwtSessionConfig.GrayKey.ADAPT_P2P_FORWARD_RESOLUTION);

    this.width = width;
    this.height = height;
    this.fps = fps;
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper,
      Context applicationContext, CapturerObserver capturerObserver) {
    synchronized (lock) {
      this.observer = capturerObserver;
      this.textureHelper = surfaceTextureHelper;
      if (adaptResolution) {
        capturerObserver.setOutputFormatRequest(width, height, fps);
      }
    }
  }


  @Override
  public void startCapture() {

  }

  @Override
  public boolean isScreencast() { return true; }


  @Override
  public void startCapture(int width, int height, int fps) {

  }

  @Override
  public void stopCapture() {

  }

  @Override
  public void changeCaptureFormat(int width, int height, int framerate) {

  }

  @Override
  public void dispose() {
    // Clearing observer first makes later deliverFrame calls drop their frames. The texture helper
    // is disposed once and then cleared.
    synchronized (lock) {
      observer = null;
      if (textureHelper != null) {
        textureHelper.dispose();
        textureHelper = null;
      }
    }

  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
    return Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
  }

  @Override
  public int getRotation() {
    // Screen frames are always reported with a rotation of 0.
    return 0;
  }

  @Override
  public int getPublishWidth() {
    return getWidth();
  }

  @Override
  public int getPublishHeight() {
    return getHeight();
  }

  @Override
  public void deliverFrame(VideoFrame frame) {
    synchronized (lock) {
      if (observer != null) {
        observer.onFrameCaptured(frame);
      }
    }
  }

  @Override
  public int getFps() { return fps; }
}
