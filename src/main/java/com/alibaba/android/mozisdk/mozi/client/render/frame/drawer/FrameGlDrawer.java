/*
 * Implements the WebRTC GlDrawer to draw OES, RGB and YUV textures and solid colors, either as a
 * full-viewport quad or clipped to a rounded-rectangle mesh. Each draw gets a cached shader for
 * its ShaderType through useShader, which compiles it on first use and binds the vertex data; the
 * draw then sets the viewport and issues the draw call. Rounded draws use the vertex and index
 * buffers that updateGeometry builds from FrameRoundGeometry, so updateGeometry must run before
 * the first rounded draw. All calls need a current GL context, and release frees every cached
 * program.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame.drawer;

import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.webrtc.mozi.GlShader;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.RendererCommon;

public class FrameGlDrawer implements RendererCommon.GlDrawer {

  public static final String POS_ATTRIBUTE = "in_pos";
  public static final String COLOR_UNIFORM = "in_color";

  public static final String TEX_COORD_ATTRIBUTE = "in_tc";
  public static final String TEX_MATRIX_UNIFORM = "tex_mat";

  /**
   * Vertices in QUAD_VERTICES, drawn as one triangle strip when not rounded.
   */
  public static final int VERTEX_COUNT = 4;
  public static final int POS_COMPONENTS = 2;
  public static final int ZERO_OFFSET = 0;
  /**
   * Used both as the number of position components read per vertex and as the float offset where U
   * and V begin.
   */
  public static final int FLOATS_PER_VERTEX = 3;
  /**
   * Bytes between vertices: 5 floats (X, Y, Z, U, V) of 4 bytes each; any mesh given to the
   * shaders must use this layout.
   */
  public static final int VERTEX_STRIDE = 20;

  /**
   * Covers clip space with texture coordinates from 0 to 1 on each axis, so an identity tex matrix
   * maps the whole texture onto the viewport.
   */
  public static final FloatBuffer QUAD_VERTICES = GlUtil.createFloatBuffer(new float[] {
      // X, Y, Z, U, V
      -1.0f, -1.0f,  0.0f,  0.0f, 0.0f,
      1.0f, -1.0f,  0.0f,  1.0f, 0.0f,
      -1.0f,  1.0f,  0.0f,  0.0f, 1.0f,
      1.0f,  1.0f,  0.0f,  1.0f, 1.0f
  });

  /**
   * Rounded-rectangle mesh, null until updateGeometry first builds it; direct and in native order
   * so GL can read it.
   */
  public FloatBuffer vertexBuffer;
  /**
   * Triangle indices into vertexBuffer; its capacity is passed as the index count for rounded
   * draws.
   */
  public ShortBuffer indexBuffer;

  public enum ShaderType {
    BG, OES, RGB, YUV
  }

  /**
   * A compiled program; prepare binds its vertex attributes and per-draw data and is called before
   * every draw.
   */
  public static interface Shader2 {
    void prepare(float[] matrix, @NonNull FloatBuffer vertexBuffer);
    void release();
  }

  /**
   * One slot per ShaderType, indexed by ordinal; empty slots are filled on first use.
   */
  public final Shader2[] shaders = new Shader2[ShaderType.values().length];

  /**
   * Last rect passed to updateGeometry; with the two radius fields it decides whether the mesh
   * must be rebuilt.
   */
  public final RectF viewRect = new RectF();
  public final FrameRoundGeometry roundGeometry = new FrameRoundGeometry();
  /**
   * Zero until set, so a first updateGeometry call with an all-zero rect and zero radii matches
   * the initial state and builds nothing.
   */
  private int radius;
  private int radiusTopLeft;


  // Draw a frame with given transformation matrix.
  @Override
  public void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    // The plain GlDrawer entry points always draw without rounding.
    drawOesTexture(oesTextureId, texMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight, false);
  }

  @Override
  public void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight, int color) {
    // The color argument is not used.
    drawOesTexture(oesTextureId, texMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight, false);
  }

  public void drawOesTexture(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight,
                             int viewportX, int viewportY, int viewportWidth, int viewportHeight, boolean rounded) {
    // Texture coordinates come from the vertex data and are transformed by texMatrix in the vertex
    // shader.
    useShader(ShaderType.OES, texMatrix, rounded ? this.vertexBuffer : QUAD_VERTICES);
    // Bind the texture.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    // Unit 0 matches the sampler index set when the OES shader was created.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
    // Draw the texture.
    GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
    if (rounded) {
      // Rounded draws use indexed triangles over the mesh; plain ones use the four-vertex strip.
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
    } else {
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTEX_COUNT);
    }
    // Unbind the texture as a precaution.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
  }

  @Override
  public void drawOes2(int oesTextureId, float[] leftTransformMatrix,
      float[] rightTransformMatrix, int frameWidth, int frameHeight, int viewportX,
      int viewportY, int viewportWidth, int viewportHeight) {}

  @Override
  public void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    drawRgbTexture(textureId, texMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight, false);
  }

  public void drawRgbTexture(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight, boolean rounded) {
    useShader(ShaderType.RGB, texMatrix, rounded ? this.vertexBuffer : QUAD_VERTICES);
    // Bind the texture.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    // Draw the texture.
    GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
    if (rounded) {
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
    } else {
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTEX_COUNT);
    }
    // Unbind the texture as a precaution.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  @Override
  public void drawRgb2(int oesTextureId, float[] leftTransformMatrix,
      float[] rightTransformMatrix, int frameWidth, int frameHeight, int viewportX,
      int viewportY, int viewportWidth, int viewportHeight) {}

  @Override
  public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    drawYuvTexture(yuvTextures, texMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight, false);
  }

  @Override
  public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight, int color /*不使用*/) {
    drawYuvTexture(yuvTextures, texMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight, false);
  }

  public void drawYuvTexture(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight, boolean rounded) {
    useShader(ShaderType.YUV, texMatrix, rounded ? this.vertexBuffer : QUAD_VERTICES);
    // Bind the textures.
    for (int i = 0; i < 3; ++i) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
      // Units 0, 1 and 2 hold the Y, U and V planes, matching the sampler indices set in
      // TextureShader.
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yuvTextures[i]);
    }
    // Draw the textures.
    GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
    if (rounded) {
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
    } else {
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTEX_COUNT);
    }
    // Unbind the textures as a precaution.
    for (int i = 0; i < 3; ++i) {
      // After this loop unit 2 is left active.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
  }

  @Override
  public void drawYuv2(int[] yuvTextures, float[] leftTransformMatrix,
      float[] rightTransformMatrix, int frameWidth, int frameHeight, int viewportX,
      int viewportY, int viewportWidth, int viewportHeight, int color) {}

  public void drawBackgroundColor(int color, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    drawBackground(color, viewportX, viewportY, viewportWidth, viewportHeight, false);
  }

  public void drawBackground(int color, int viewportX, int viewportY, int viewportWidth, int viewportHeight, boolean rounded) {
    // The color travels in the matrix argument and BgShader reads only its first four floats; for
    // example 0xFF336699 becomes 0.2, 0.4, 0.6, 1.0.
    useShader(ShaderType.BG, new float[]{
        Color.red(color) / 255f,
        Color.green(color) / 255f,
        Color.blue(color) / 255f,
        Color.alpha(color) / 255f
    }, rounded ? this.vertexBuffer : QUAD_VERTICES);
    // Draw the background.
    GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
    if (rounded) {
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
    } else {
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTEX_COUNT);
    }
  }

  public final void useShader(ShaderType type, @NonNull float[] matrix, @NonNull FloatBuffer vertexBuffer) {
    // The first draw of each type compiles its program here, so creation happens on the drawing
    // thread.
    Shader2 shader = this.shaders[type.ordinal()];
    if (shader == null) {
      if (type == ShaderType.BG) {
        shader = new BgShader();
      } else {
        shader = new TextureShader(type);
      }
      this.shaders[type.ordinal()] = shader;
    }
    shader.prepare(matrix, vertexBuffer);
  }

  /**
   * 刷新渲染的顶点数据
   */
  public void updateGeometry(RectF viewRect, int radius, int radiusTopLeft) {
    // Rebuilt when the rect or either radius changes.
    if (!this.viewRect.equals(viewRect) || this.radius != radius || this.radiusTopLeft != radiusTopLeft) {
      this.viewRect.set(viewRect);
      this.radius = radius;
      this.radiusTopLeft = radiusTopLeft;
      // Its vertices are read with the 20-byte stride and the U, V offset of 3 that the shaders
      // use.
      FrameRoundGeometry.MeshBuffer mesh = this.roundGeometry.buildRoundRect(viewRect, radius, radiusTopLeft);
      float[] vertexData = mesh.vertices;
      short[] indexData = mesh.indices;
      // Buffers are allocated at the first mesh's size and cleared for reuse afterwards: 4 bytes
      // per float, 2 per short.
      if (this.vertexBuffer != null) {
        this.vertexBuffer.clear();
      } else {
        this.vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      }
      if (this.indexBuffer != null) {
        this.indexBuffer.clear();
      } else {
        this.indexBuffer = ByteBuffer.allocateDirect(indexData.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
      }
      // Position reset to 0 so GL reads from the start of each buffer.
      this.vertexBuffer.put(vertexData).position(ZERO_OFFSET);
      this.indexBuffer.put(indexData).position(ZERO_OFFSET);
    }
  }

  @Override
  public void release() {
    // Slots are nulled so a later draw recreates the program.
    for (int i = 0; i < this.shaders.length; ++i) {
      if (this.shaders[i] != null) {
        this.shaders[i].release();
      }
      this.shaders[i] = null;
    }
  }

  public static class TextureShader implements Shader2 {

    /**
     * in_tc is fed two floats, so GL fills z with 0 and w with 1 before the tex_mat multiply,
     * which makes the matrix's translation column apply.
     */
    public static final String VERTEX_SHADER =
        "varying vec2 tc;\n"
            + "attribute vec4 in_pos;\n"
            + "attribute vec4 in_tc;\n"
            + "uniform mat4 tex_mat;\n"
            + "void main() {\n"
            + "  gl_Position = in_pos;\n"
            + "  tc = (tex_mat * in_tc).xy;\n"
            + "}\n";

    /**
     * sample(tc) is resolved per type: YUV defines a sample function, other types rewrite the call
     * into a texture2D lookup.
     */
    public static final String FRAGMENT_SOURCE =
        "void main() {\n"
            + "  gl_FragColor = sample(tc);\n"
            + "}\n";

    public final GlShader shader;
    public final int texMatLocation;
    public final int positionLocation;
    public final int texCoordLocation;

    public TextureShader(ShaderType shaderType) {
      shader = new GlShader(VERTEX_SHADER, buildFragmentSource(shaderType));
      shader.useProgram();
      // Sampler uniforms are fixed once here to texture units: y, u and v to 0, 1 and 2, or tex to
      // 0.
      if (shaderType == ShaderType.YUV) {
        GLES20.glUniform1i(shader.getUniformLocation("y_tex"), 0);
        GLES20.glUniform1i(shader.getUniformLocation("u_tex"), 1);
        GLES20.glUniform1i(shader.getUniformLocation("v_tex"), 2);
      } else {
        GLES20.glUniform1i(shader.getUniformLocation("tex"), 0);
      }
      GlUtil.checkNoGLES2Error("Create shader");
      texMatLocation = shader.getUniformLocation("tex_mat");
      positionLocation = shader.getAttribLocation(POS_ATTRIBUTE);
      texCoordLocation = shader.getAttribLocation(TEX_COORD_ATTRIBUTE);
    }

    public final String buildFragmentSource(ShaderType shaderType) {
      final StringBuilder stringBuilder = new StringBuilder();
      // OES textures need the external-image extension and a samplerExternalOES; other types use
      // sampler2D.
      if (shaderType == ShaderType.OES) {
        stringBuilder.append("#extension GL_OES_EGL_image_external : require\n");
      }
      stringBuilder.append("precision mediump float;\n");
      stringBuilder.append("varying vec2 tc;\n");
      if (shaderType == ShaderType.YUV) {
        stringBuilder.append("uniform sampler2D y_tex;\n");
        stringBuilder.append("uniform sampler2D u_tex;\n");
        stringBuilder.append("uniform sampler2D v_tex;\n");
        // Add separate function for sampling texture.
        stringBuilder.append("vec4 sample(vec2 p) {\n");
        stringBuilder.append("  float y = texture2D(y_tex, p).r;\n");
        // U and V are centered by subtracting 0.5 before the mix: mid gray with y, u and v all 0.5
        // gives u = v = 0 and output 0.5, 0.5, 0.5, 1.
        stringBuilder.append("  float u = texture2D(u_tex, p).r - 0.5;\n");
        stringBuilder.append("  float v = texture2D(v_tex, p).r - 0.5;\n");
        stringBuilder.append("  return vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.77 * u, 1);\n");
        stringBuilder.append("}\n");
        stringBuilder.append(FRAGMENT_SOURCE);
      } else {
        final String samplerName = shaderType == ShaderType.OES ? "samplerExternalOES" : "sampler2D";
        // For RGB the result is texture2D(tex, tc) on a sampler2D, for OES the same call on a
        // samplerExternalOES.
        stringBuilder.append("uniform ").append(samplerName).append(" tex;\n");
        // Update the sampling function in-place.
        stringBuilder.append(FRAGMENT_SOURCE.replace("sample(", "texture2D(tex, "));
      }
      return stringBuilder.toString();
    }

    @Override
    public void prepare(float[] matrix, @NonNull FloatBuffer vertexBuffer) {
      shader.useProgram();
      // Upload the vertex coordinates.
      vertexBuffer.position(ZERO_OFFSET);
      GLES20.glEnableVertexAttribArray(positionLocation);
      // Position reads X, Y and Z from each 20-byte vertex.
      GLES20.glVertexAttribPointer(positionLocation, FLOATS_PER_VERTEX, GLES20.GL_FLOAT, false, VERTEX_STRIDE, vertexBuffer);
      // Upload the texture coordinates.
      vertexBuffer.position(FLOATS_PER_VERTEX);
      GLES20.glEnableVertexAttribArray(texCoordLocation);
      // Moving the buffer position to float 3 makes this pointer start at the first vertex's U, V
      // with the same stride.
      GLES20.glVertexAttribPointer(texCoordLocation, 2 /* U, V */, GLES20.GL_FLOAT, false,
          VERTEX_STRIDE, vertexBuffer);
      // Upload the texture transformation matrix.
      GLES20.glUniformMatrix4fv(texMatLocation, 1 /* count */, false /* transpose */, matrix, 0 /* offset */);
      GlUtil.checkNoGLES2Error("Prepare shader");
    }

    @Override
    public void release() {
      this.shader.release();
    }
  }

  /**
   * Color-only program: reads positions from the same vertex layout and ignores texture
   * coordinates.
   */
  public static class BgShader implements Shader2 {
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

    public final GlShader shader;
    public final int positionLocation;
    public final int colorLocation;

    public BgShader() {
      shader = new GlShader(VERTEX_SHADER, FRAGMENT_SHADER);
      shader.useProgram();
      GlUtil.checkNoGLES2Error("Create shader");
      positionLocation = shader.getAttribLocation(POS_ATTRIBUTE);
      colorLocation = shader.getUniformLocation(COLOR_UNIFORM);
    }

    @Override
    public void prepare(float[] matrix, @NonNull FloatBuffer vertexBuffer) {
      shader.useProgram();
      vertexBuffer.position(ZERO_OFFSET);
      GLES20.glEnableVertexAttribArray(positionLocation);
      GLES20.glVertexAttribPointer(positionLocation, FLOATS_PER_VERTEX, GLES20.GL_FLOAT, false, VERTEX_STRIDE, vertexBuffer);
      // The four floats are the RGBA color that drawBackground passed in the matrix argument.
      GLES20.glUniform4fv(colorLocation, 1, matrix, 0);
      GlUtil.checkNoGLES2Error("Prepare shader");
    }

    @Override
    public void release() {
      shader.release();
    }
  }
}
