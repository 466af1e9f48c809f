/*
 * Each frame clears to transparent and, once a program exists and at least one ball is set, fills
 * the viewport with one quad whose fragment shader works out per pixel how far it lies from the
 * merged shape. onSurfaceCreated builds the program and the quad buffer, and onSurfaceChanged
 * records the size the shader needs to flip y. The lock-guarded fields (balls, blend width, border
 * width, colours) are the only state shared between the setters and onDrawFrame. If a shader fails
 * to compile or link, program stays 0 and frames only clear.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws MetaBallsGLSurfaceView's balls as one merged shape: each ball is a circle's distance
 * field, joined to the others by a smooth minimum of width smoothK, filled inside and outlined by
 * a band of borderWidth pixels at the edge. Ball centers and radii are in view pixels (top-left
 * origin). Setters run on the UI thread; the frame reads a copy on the GL thread.
 */
public class MetaBallsGLRenderer implements GLSurfaceView.Renderer {
    /**
     * Sizes the shader's uBalls array and loop bound; setBalls keeps only this many.
     */
    public static final int MAX_BALLS = 16;

    public static class Ball {
        public final float centerX;
        public final float centerY;
        public final float radius;

        public Ball(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n"
            + "void main() { gl_Position = vec4(aPosition, 0.0, 1.0); }\n";

    /**
     * For a pixel, each ball gives its distance to the center minus the radius, negative inside.
     * With k = 8, two balls each 2 px away give h = 0.5 and 2 - 8 * 0.25 = 0, so the gap fills in
     * as a bridge. coverage = clamp(0.5 - d) makes a one-pixel soft edge (0.5 at d = 0). With
     * uBorderWidth = 3, border is 1 for d >= -2.5, 0.5 at d = -3 and 0 deeper inside. The output
     * is premultiplied by alpha.
     */
    private static final String FRAGMENT_SHADER =
            "precision highp float;\n"
            + "uniform vec2 uResolution;\n"
            + "uniform int uCount;\n"
            + "uniform vec3 uBalls[" + MAX_BALLS + "];\n"
            + "uniform float uSmoothK;\n"
            + "uniform float uBorderWidth;\n"
            + "uniform vec4 uFillColor;\n"
            + "uniform vec4 uBorderColor;\n"
            + "float smin(float a, float b, float k) {\n"
            + "  if (k <= 0.0) return min(a, b);\n"
            + "  float h = clamp(0.5 + 0.5 * (b - a) / k, 0.0, 1.0);\n"
            + "  return mix(b, a, h) - k * h * (1.0 - h);\n"
            + "}\n"
            + "void main() {\n"
            + "  vec2 p = vec2(gl_FragCoord.x, uResolution.y - gl_FragCoord.y);\n"
            + "  float d = 1.0e5;\n"
            + "  for (int i = 0; i < " + MAX_BALLS + "; i++) {\n"
            + "    if (i >= uCount) break;\n"
            + "    float di = length(p - uBalls[i].xy) - uBalls[i].z;\n"
            + "    d = i == 0 ? di : smin(d, di, uSmoothK);\n"
            + "  }\n"
            + "  float coverage = clamp(0.5 - d, 0.0, 1.0);\n"
            + "  float border = uBorderWidth > 0.0 ? clamp(d + uBorderWidth + 0.5, 0.0, 1.0) : 0.0;\n"
            + "  vec4 color = mix(uFillColor, uBorderColor, border);\n"
            + "  float alpha = color.a * coverage;\n"
            + "  gl_FragColor = vec4(color.rgb * alpha, alpha);\n"
            + "}\n";

    /**
     * Clip-space corners in triangle-strip order, covering the whole viewport.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /**
     * Guards every field from here to borderColor, which the setters write and onDrawFrame reads.
     */
    private final Object lock = new Object();
    private final List<Ball> balls = new ArrayList<>();
    private float smoothK;
    private float borderWidth;
    private final float[] fillColor = new float[4];
    private final float[] borderColor = new float[4];

    /**
     * Used on the GL thread only.
     */
    private int program;
    private int width;
    private int height;
    private FloatBuffer quad;

    public void setBalls(List<Ball> balls) {
        synchronized (lock) {
            this.balls.clear();
            if (balls != null) {
                // addAll copies the references into this list, so later changes to the caller's
                // list don't reach the frame; balls past MAX_BALLS are dropped.
                this.balls.addAll(balls.subList(0, Math.min(balls.size(), MAX_BALLS)));
            }
        }
    }

    public void setSmoothK(float smoothK) {
        synchronized (lock) {
            this.smoothK = smoothK;
        }
    }

    public void setBorderWidth(float borderWidth) {
        synchronized (lock) {
            this.borderWidth = borderWidth;
        }
    }

    public void setFillColor(float r, float g, float b, float a) {
        synchronized (lock) {
            fillColor[0] = r; fillColor[1] = g; fillColor[2] = b; fillColor[3] = a;
        }
    }

    public void setBorderColor(float r, float g, float b, float a) {
        synchronized (lock) {
            borderColor[0] = r; borderColor[1] = g; borderColor[2] = b; borderColor[3] = a;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // compile gives 0 on failure, and link then gives 0 without creating a program.
        program = link(compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER), compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        // glVertexAttribPointer needs a direct buffer in native byte order, 4 bytes per float;
        // position(0) rewinds it after the put.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Kept for uResolution, which the shader uses to turn bottom-up gl_FragCoord into top-left
        // pixels.
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing before either early return leaves an empty or failed frame transparent.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (program == 0) return;
        // Always full length because glUniform3fv below uploads all MAX_BALLS entries; the
        // shader's uCount break skips the zero-filled rest.
        float[] ballData = new float[MAX_BALLS * 3];
        int count;
        float k;
        float border;
        float[] fill;
        float[] edge;
        // Everything is copied under the lock, including clones of the colour arrays, so the GL
        // calls below run without holding it.
        synchronized (lock) {
            count = balls.size();
            for (int i = 0; i < count; i++) {
                Ball ball = balls.get(i);
                ballData[i * 3] = ball.centerX;
                ballData[i * 3 + 1] = ball.centerY;
                ballData[i * 3 + 2] = ball.radius;
            }
            k = smoothK;
            border = borderWidth;
            fill = fillColor.clone();
            edge = borderColor.clone();
        }
        // Nothing to draw.
        if (count == 0) return;
        GLES20.glUseProgram(program);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uResolution"), width, height);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uCount"), count);
        // The count passed is MAX_BALLS, not count, matching the array length.
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(program, "uBalls"), MAX_BALLS, ballData, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uSmoothK"), k);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uBorderWidth"), border);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uFillColor"), 1, fill, 0);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uBorderColor"), 1, edge, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        // Four vertices in a strip make two triangles that cover the screen.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // On failure the shader is deleted and 0 returned, which link treats as failure.
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static int link(int vertex, int fragment) {
        // A 0 shader means compile failed, so no program is created.
        if (vertex == 0 || fragment == 0) return 0;
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On failure the program is deleted and 0 returned, so onDrawFrame returns after clearing.
        if (status[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
