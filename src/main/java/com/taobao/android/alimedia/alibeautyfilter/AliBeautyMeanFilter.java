/*
 * Computes a per-channel squared difference between a sharp image and its blurred copy, which the
 * blend stage reads as a variance estimate. The main input is the blurred image. The sharp image
 * comes in through setMeanTexture, is bound on texture unit 1 in onSetUniforms and is unbound in
 * onPostDraw.
 */
package com.taobao.android.alimedia.alibeautyfilter;

import android.opengl.GLES20;

import com.taobao.android.alimedia.filter.CaptureBaseFilter;

import java.nio.FloatBuffer;

public class AliBeautyMeanFilter extends CaptureBaseFilter {
    /**
     * The difference is scaled by 7.07, squared and capped at 1. A 0.1 difference gives 0.707
     * squared, about 0.5, and any difference of about 0.1414 (1/7.07) or more saturates at 1.
     */
    public final static String fragmentShader3 = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec3 iColor = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
            "    lowp vec3 meanColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "\n" +
            "    highp vec3 diffColor = (iColor - meanColor) * 7.07;\n" +
            "    diffColor = min(diffColor * diffColor, 1.0);\n" +
            "\n" +
            "    mediump float var = (diffColor.r + diffColor.g + diffColor.b) * 0.333;\n" +
            "\n" +
            "    gl_FragColor = vec4(diffColor, 1.0);\n" +
            "}";

    /**
     * Bound to inputImageTexture2 on unit 1; the group sets it to the basic stage's output each
     * frame, and -1 skips the bind.
     */
    public int meanTextureId;
    public int texture2Location;

    public AliBeautyMeanFilter() {
        super(null, "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 positionMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = positionMatrix * position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader3);
    }

    /**
     * Only stores the name; it is bound during the next draw.
     */
    public void setMeanTexture(int textureId) {
        meanTextureId = textureId;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer) {
        inputTextureId = textureId;
        super.onDraw(textureId, cubeBuffer);
    }

    @Override
    public void onPostDraw() {
        // 解绑附加纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onSetUniforms(FloatBuffer cubeBuffer) {
        // 绑定TEXTURE2
        if (meanTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, meanTextureId);
            GLES20.glUniform1i(texture2Location, 1);
        }
    }


    @Override
    public void initProgram() {
        // Must run first, because the lookup needs programHandle.
        super.initProgram();
        texture2Location = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
    }


}
