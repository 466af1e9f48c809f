/*
 * First stage for camera frames: it samples an external OES texture and writes it into the
 * filter's own 2D texture, which the later 2D passes can read. draw stores the frame's texture
 * matrix, and onSetUniforms passes it to the vertex shader, which multiplies each texture
 * coordinate by it.
 */
package com.taobao.android.alimedia.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Copies an external (camera) texture into a 2D one, applying the texture's transform to the
 * coordinates.
 */
public class CaptureOESFilter extends CaptureBaseFilter {
    public static final String OES_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 positionMatrix;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = positionMatrix * position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}";
    public static final String OES_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    /**
     * A column-major 4 x 4 matrix, as glUniformMatrix4fv reads it with transpose false.
     */
    public final float[] textureTransform = new float[16];
    public int textureTransformLocation;

    public CaptureOESFilter() {
        super(null, OES_VERTEX_SHADER, OES_FRAGMENT_SHADER);
        Matrix.setIdentityM(textureTransform, 0);
    }

    @Override
    public void initProgram() {
        super.initProgram();
        textureTransformLocation = GLES20.glGetUniformLocation(programHandle, "textureTransform");
    }

    @Override
    public void draw(int textureId, float[] transform) {
        if (transform != null && transform.length >= 16) {
            // The matrix is copied, not referenced, so the caller may reuse its array after draw
            // returns.
            System.arraycopy(transform, 0, textureTransform, 0, 16);
        } else {
            Matrix.setIdentityM(textureTransform, 0);
        }
        super.draw(textureId, transform);
    }

    @Override
    public int getTextureTarget() {
        // Makes the base onDraw bind and unbind the input on the external target, which the
        // samplerExternalOES uniform needs.
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public void onSetUniforms(java.nio.FloatBuffer cubeBuffer) {
        GLES20.glUniformMatrix4fv(textureTransformLocation, 1, false, textureTransform, 0);
    }
}
