/*
 * Draws a texture into a chosen output through a pass-through shader program. The vertex shader
 * multiplies each position by positionMatrix and forwards texture coordinates, and the fragment
 * shader samples inputImageTexture unchanged. Before onDraw, the caller either binds an output
 * framebuffer or attaches an output texture to the filter's own framebuffer, so the draw goes
 * there.
 */
package com.taobao.android.alimedia.sticker;

import android.opengl.GLES20;
import android.util.Log;

import com.taobao.android.alimedia.filter.CaptureBaseFilter;

import java.nio.FloatBuffer;

public class AMOutputFilter extends CaptureBaseFilter {
    public boolean needsReset = false;

    /**
     * No first argument is passed to the base filter; the two strings are the vertex and fragment
     * shader sources.
     */
    public AMOutputFilter() {
        super(null, "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n " +
                        "\n" +
                        "uniform mat4 positionMatrix;\n" +
                        "varying vec2 textureCoordinate;\n " +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = positionMatrix * position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n " +
                        "\n" +
                        "uniform sampler2D inputImageTexture;\n " +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
    }

    /**
     * The framebuffer id is recorded only when the inherited array exists, and the bind happens
     * either way.
     */
    public void bindOutputFramebuffer(int width, int height, int outputFramebuffer) {
        if (framebufferIds != null && framebufferIds[0] != outputFramebuffer) {
            framebufferIds[0] = outputFramebuffer;
        }
        // setup frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebuffer);
    }

    /**
     * An outputTexture of -1 binds and attaches nothing, so the next draw goes to whatever
     * framebuffer is already bound.
     */
    public void attachOutputTexture(int width, int height, int outputTexture) {
        if (outputTexture != -1) {
            framebufferIds[0] = outputFramebuffer;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
            // The texture is attached at mip level 0 as the color attachment, so onDraw renders
            // straight into outputTexture.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Logs every size change at error level.
        Log.e("AMOutputFilter", "onSizeChange width = " + width + ", height = " + height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer drawBuffer) {
        super.onDraw(textureId, drawBuffer);
    }

    @Override
    public void initProgram() {
        super.initProgram();
    }
}
