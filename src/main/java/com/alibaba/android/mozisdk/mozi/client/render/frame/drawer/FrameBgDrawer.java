/*
 * Fills a rectangle of the current GL surface with one solid ARGB color by drawing a full
 * clip-space quad through a small color shader, limited to the rectangle with glViewport. The
 * shader is compiled on the first draw and kept until release, so both must run on a thread with
 * the same current GL context.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame.drawer;

import android.graphics.Color;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.FloatBuffer;

import org.webrtc.mozi.GlShader;
import org.webrtc.mozi.GlUtil;

public class FrameBgDrawer {

  public static final String VERTEX_SHADER = ""
      + "attribute vec4 in_pos;"
      + "void main() {"
      + "  gl_Position = in_pos;"
      + "}";

  public static final String FRAGMENT_SHADER = ""
      + "precision mediump float;"
      + "uniform vec4 in_color;"
      + "void main() {"
      + "  gl_FragColor = in_color;"
      + "}";

  /**
   * Four 2D vertices drawn as a triangle strip that covers clip space from -1 to 1; shared by all
   * instances.
   */
  @NonNull
  public static final FloatBuffer quadBuffer = GlUtil.createFloatBuffer(new float[]{
      -1, -1, 1, -1, -1, 1, 1, 1});

  public static final String POSITION_ATTRIBUTE = "in_pos";
  public static final String COLOR_UNIFORM = "in_color";

  @Nullable
  public GlShader drawBackground;
  public int positionLocation;
  public int colorLocation;

  /**
   * Example: 0x80FF0000 unpacks to red 1.0, green 0, blue 0 and alpha 128/255, about 0.502; x, y,
   * width and height become the viewport, so the quad fills exactly that area.
   */
  public void draw(int color, int x, int y, int width, int height) {
    // The program is built and its locations looked up only on the first draw, then reused.
    if (drawBackground == null) {
      drawBackground = new GlShader(VERTEX_SHADER, FRAGMENT_SHADER);
      drawBackground.useProgram();
      positionLocation = drawBackground.getAttribLocation(POSITION_ATTRIBUTE);
      colorLocation = drawBackground.getUniformLocation(COLOR_UNIFORM);
    }
    drawBackground.useProgram();
    // Draw quad.
    GLES20.glEnableVertexAttribArray(positionLocation);
    GLES20.glVertexAttribPointer(
        positionLocation, 2, GLES20.GL_FLOAT, false, 0, quadBuffer);
    float[] color4 = new float[]{
        Color.red(color) / 255f,
        Color.green(color) / 255f,
        Color.blue(color) / 255f,
        Color.alpha(color) / 255f
    };
    GLES20.glUniform4fv(colorLocation, 1, color4, 0);
    GLES20.glViewport(x, y, width, height);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glDisableVertexAttribArray(positionLocation);
  }

  public void release() {
    if (drawBackground != null) {
      drawBackground.release();
      // Nulling lets a later draw build the program again.
      drawBackground = null;
    }
  }
}
