/*
 * Binds a native stream compositor, created for a native observer handle, to Java callers. The
 * static factory builds it, then attach and detach register local or remote media streams per
 * channel id, mute toggles a channel, and release frees the native side. Each method forwards the
 * stored handle to its native counterpart.
 */
package org.webrtc.mozi;

import unnamed.ExceptionHelper3;

public class StreamCompositorHelper {
  final long mNativeStreamCompositorHelper;
  private StreamCompositorHelper(long nativeStreamCompositorHelper) {
    this.mNativeStreamCompositorHelper = nativeStreamCompositorHelper;
  }

  public static StreamCompositorHelper create(
      long nativeStreamCompositorObserver) {
    // A zero result marks failed native creation; the failure is reported through
    // ExceptionHelper3.fail, and null is returned if that call comes back.
    long nativeStreamCompositorHelper = nativeCreate(nativeStreamCompositorObserver);
    if (nativeStreamCompositorHelper != 0) {
      return new StreamCompositorHelper(nativeStreamCompositorHelper);
    } else {
      ExceptionHelper3.fail("failed to create native StreamCompositorHelper");
      return null;
    }
  }

  public void attachMediaStream(
      boolean isRemoteStream, String channelId, MediaStream mediaStream) {
    // Only the stream's native handle crosses into native code, so a null mediaStream throws
    // NullPointerException before the native call.
    nativeAttachMediaStream(
        mNativeStreamCompositorHelper, isRemoteStream, channelId, mediaStream.nativeStream);
  }

  public void detachMediaStream(
      boolean isRemoteStream, String channelId, MediaStream mediaStream) {
    nativeDetachMediaStream(
        mNativeStreamCompositorHelper, isRemoteStream, channelId, mediaStream.nativeStream);
  }

  public void muteOrUnmute(String channelId, boolean isMute) {
    nativeMuteOrUnmute(mNativeStreamCompositorHelper, channelId, isMute);
  }

  public void release() {
    // The field is final and is not reset here, so this check only skips instances built around a
    // zero handle.
    if (mNativeStreamCompositorHelper != 0) {
      nativeRelease(mNativeStreamCompositorHelper);
    }
  }

  private static native long nativeCreate(long nativeStreamCompositorObserver);
  private static native void nativeAttachMediaStream(
      long nativeStreamCompositorHelper, boolean isRemoteStream, String channelId,
      long nativeMediaStream);
  private static native void nativeDetachMediaStream(
      long nativeStreamCompositorHelper, boolean isRemoteStream, String channelId,
      long nativeMediaStream);
  private static native void nativeMuteOrUnmute(
      long nativeStreamCompositorHelper, String channelId, boolean isMute);
  private static native void nativeRelease(long nativeStreamCompositorHelper);
}
