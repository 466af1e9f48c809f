/*
 * Draws a video frame in two passes: first into an offscreen RGBA texture at the frame's rotated
 * size, then that texture onto the target viewport through FrameGlDrawer, which can clip it to a
 * rounded rectangle. Dropped frames skip the offscreen pass and are drawn straight to the target.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame.drawer;

import android.graphics.Matrix;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import org.webrtc.mozi.GlTextureFrameBuffer;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.VideoFrameDrawer;

import unnamed.RefCountedVideoFrame;

public class FrameBufferDrawer {
  @NonNull
  public final GlTextureFrameBuffer frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
  /**
   * Identity matrix in GL form, so the offscreen texture is sampled unchanged.
   */
  @NonNull
  public final float[] transformMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(new android.graphics.Matrix());

  public void drawFrame(RefCountedVideoFrame frame, VideoFrameDrawer frameDrawer, FrameGlDrawer drawer,
      Matrix sensorOrientationMatrix, int dstX, int dstY, int viewportWidth, int viewportHeight, boolean rounded) {
    int width = frame.getRotatedWidth();
    int height = frame.getRotatedHeight();
    // A dropped frame is drawn at its rotated size at dstX, dstY, without the viewport size or
    // rounding.
    if (frame.isDropped()) {
      frameDrawer.drawFrame(frame, drawer, sensorOrientationMatrix, dstX, dstY, width, height);
      return;
    }
    boolean drawResult = false;
    // A frame that is itself released, or whose buffer is, is not rendered offscreen; the texture
    // then still holds the previous content, which is drawn again.
    if (!frame.isReleased()) {
      drawResult = true;
      if (frame.getBuffer().isReleased()) {
        drawResult = false;
        Logging.e("FrameBufferDrawer", "buffer has released: " + frame.getBuffer());
      }
    }
    if (drawResult) {
      this.frameBuffer.setSize(width, height);
      // The frame is drawn at origin 0, 0 into the offscreen target; binding 0 afterwards returns
      // drawing to the default framebuffer.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffer.getFrameBufferId());
      frameDrawer.drawFrame(frame, drawer, sensorOrientationMatrix, 0, 0, width, height);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
    drawer.drawRgbTexture(this.frameBuffer.getTextureId(), this.transformMatrix,
        width, height, dstX, dstY, viewportWidth, viewportHeight, rounded);
  }

  public void release() {
    this.frameBuffer.release();
  }
}
