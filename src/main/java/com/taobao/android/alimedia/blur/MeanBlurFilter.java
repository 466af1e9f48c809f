/*
 * Blurs its input along one axis by averaging five taps: the centre, plus one and two offsets to
 * either side, each weighted 0.2. The offsets are plain fields that setTexelOffsets may change at
 * any time. initProgram looks up their uniforms once, and onSetUniforms passes the current values
 * on every draw, so a change shows on the next frame.
 */
package com.taobao.android.alimedia.blur;

import android.opengl.GLES20;

import com.taobao.android.alimedia.filter.CaptureBaseFilter;

/**
 * One direction of a box (mean) blur: the average of five taps spaced by the texel offsets, so a
 * vertical pass takes (0, dy) and a horizontal one (dx, 0).
 */
public class MeanBlurFilter extends CaptureBaseFilter {
    public static final String MEAN_BLUR_FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float texelWidthOffset;\n"
            + "uniform highp float texelHeightOffset;\n"
            + "void main()\n"
            + "{\n"
            + "    highp vec2 step = vec2(texelWidthOffset, texelHeightOffset);\n"
            + "    mediump vec4 sum = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - step);\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + step);\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - 2.0 * step);\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + 2.0 * step);\n"
            + "    gl_FragColor = sum * 0.2;\n"
            + "}";

    /**
     * Offsets are in texture coordinate units, so one texel of a 720-wide input is 1/720, about
     * 0.00139, and the taps then reach two texels either side: a five-texel box.
     */
    public float texelWidthOffset;
    public float texelHeightOffset;
    public int texelWidthLocation;
    public int texelHeightLocation;

    public MeanBlurFilter() {
        super(null, NO_FILTER_VERTEX_SHADER, MEAN_BLUR_FRAGMENT_SHADER);
    }

    public void setTexelOffsets(float widthOffset, float heightOffset) {
        texelWidthOffset = widthOffset;
        texelHeightOffset = heightOffset;
    }

    @Override
    public void initProgram() {
        super.initProgram();
        // The lookup runs after super.initProgram because programHandle only exists once the base
        // class has linked the program.
        texelWidthLocation = GLES20.glGetUniformLocation(programHandle, "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(programHandle, "texelHeightOffset");
    }

    @Override
    public void onSetUniforms(java.nio.FloatBuffer cubeBuffer) {
        // The base onDraw calls this after glUseProgram, so these values go to this filter's
        // program.
        GLES20.glUniform1f(texelWidthLocation, texelWidthOffset);
        GLES20.glUniform1f(texelHeightLocation, texelHeightOffset);
    }
}
