/*
 * Mixes a sharp image toward a blurred copy by an amount set by the local variance and red level,
 * then adds back a high-pass detail term. The main input texture holds the blurred variance,
 * texture unit 1 holds the sharp image and unit 2 holds the blurred colour. These are bound in
 * onSetUniforms and unbound in onPostDraw. The setters store their values and upload them only
 * once the program is initialized, and onInit uploads whatever was stored before that.
 */
package com.taobao.android.alimedia.alibeautyfilter;

import android.opengl.GLES20;

import com.taobao.android.alimedia.filter.CaptureBaseFilter;

import java.nio.FloatBuffer;

public class AliBeautyBlendImageFilter extends CaptureBaseFilter {

    /**
     * p ramps from 0 to 1 as min(sharp red, blurred red - 0.1) goes from 0.2 to 0.45. For example,
     * red 0.5 in both gives min(0.5, 0.4) = 0.4 and p = 0.8. kMin falls as variance rises: at
     * meanVar 0 it is 1.1 * p * blurAlpha, which is 0.66 with p = 1 and alpha = 0.6. At meanVar
     * 0.5 it is 0.11 / 0.6 - 0.2, about -0.017, which pushes slightly away from the blur. scale is
     * the total kernel weight, about 2.792, so sum / scale is a weighted average.
     */
    public final static String fragmentShader2 = "precision highp float;\n" +
            " \n" +
            " varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform lowp float blurAlpha;\n" +
            " uniform highp float widthOffset;\n" +
            " uniform highp float heightOffset;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 iColor = texture2D(inputImageTexture2, textureCoordinate);\n" +
            "     lowp vec4 meanColor = texture2D(inputImageTexture3, textureCoordinate);\n" +
            "     lowp vec4 varColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     mediump float p = clamp((min(iColor.r, meanColor.r - 0.1) - 0.2) * 4.0, 0.0, 1.0);\n" +
            "     mediump float meanVar = (varColor.r + varColor.g + varColor.b) / 3.0;\n"
            + "     mediump float kMin;\n" +
            "     lowp vec3 resultColor;\n"
            + "     kMin = (0.11 / (meanVar + 0.1) - meanVar * 0.4) * p * blurAlpha;\n"
            + "     resultColor = mix(iColor.rgb, meanColor.rgb, kMin);\n"
            + "     \n"
            + "     mediump vec2 myOffset1 = vec2(widthOffset, 0);\n"
            + "     mediump vec2 myOffset2 = vec2(0, heightOffset);\n"
            + "     mediump vec4 sum = vec4(0.0);\n"
            + "     \n"
            + "     mediump float Guass[3];\n"
            + "     Guass[0] = 0.05448868;\n"
            + "     Guass[1] = 0.24420134;\n"
            + "     Guass[2] = 0.40261995;\n"
            + "     \n"
            + "     float scale = 8.0 * Guass[0] + 8.0 * Guass[1] + Guass[2];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate) * Guass[2];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (-1.0 * vec2(widthOffset, 0))) * Guass[1];\n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (1.0 * vec2(widthOffset, 0))) * Guass[1];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (-1.0 * vec2(0, heightOffset))) * Guass[1];\n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (1.0 * vec2(0, heightOffset))) * Guass[1];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (-1.0 * vec2(widthOffset, heightOffset))) * Guass[1];\n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (1.0 * vec2(widthOffset, heightOffset))) * Guass[1];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (vec2(-1.0, 1.0) * vec2(widthOffset, heightOffset))) * Guass[1];\n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (vec2(1.0, -1.0) * vec2(widthOffset, heightOffset))) * Guass[1];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (-2.0 * vec2(widthOffset, 0))) * Guass[0];\n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (2.0 * vec2(widthOffset, 0))) * Guass[0];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (-2.0 * vec2(0, heightOffset))) * Guass[0];\n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (2.0 * vec2(0, heightOffset))) * Guass[0];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (-2.0 * vec2(widthOffset, heightOffset))) * Guass[0];\n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (2.0 * vec2(widthOffset, heightOffset))) * Guass[0];\n"
            + "     \n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (vec2(-2.0, 2.0) * vec2(widthOffset, heightOffset))) * Guass[0];\n"
            + "     sum += texture2D(inputImageTexture2, textureCoordinate + (vec2(2.0, -2.0) * vec2(widthOffset, heightOffset))) * Guass[0];\n"
            + "     \n"
            + "     \n"
            + "     resultColor = resultColor.rgb + iColor.rgb - sum.rgb / scale;\n"
            + "     \n"
            + "     gl_FragColor = vec4(resultColor, 1.0);\n"
            + "}";

    /**
     * Uniform locations, filled by initProgram after the base program is built;
     * glGetUniformLocation gives -1 for a uniform the program lacks.
     */
    public int blurAlphaLocation;
    public int widthOffsetLocation;
    public int heightOffsetLocation;
    public int texture2Location;
    public int texture3Location;
    /**
     * Stored copy of the uniform, kept so that a value set before initialization reaches GL in
     * onInit.
     */
    public float blurAlpha;
    /**
     * GL texture names for inputImageTexture2 and inputImageTexture3; -1 skips the bind, and the
     * group sets both through setTextures before each draw.
     */
    public int texture2Id;
    public int texture3Id;
    /**
     * Step of the 17-tap detail kernel. Taps land one and two steps from the centre along both
     * axes and both diagonals, weighted 0.2442 and 0.0545 against 0.4026 at the centre.
     */
    public float widthOffset;
    public float heightOffset;
    public boolean dirty  = false;

    public AliBeautyBlendImageFilter() {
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
                "}", fragmentShader2);
    }

    /**
     * Uploads at once only if the program exists; otherwise onInit uploads the stored value.
     */
    public void setBlurAlpha(float alpha) {
        this.blurAlpha = alpha;
        if (isInitialized()) {
            setFloat(blurAlphaLocation, this.blurAlpha);
        }
    }

    /**
     * Follows the same store-then-upload rule as setBlurAlpha.
     */
    public void setOffsets(float widthOffset, float heightOffset) {
        this.widthOffset = widthOffset;
        this.heightOffset = heightOffset;
        if (isInitialized()) {
            setFloat(widthOffsetLocation, this.widthOffset);
            setFloat(heightOffsetLocation, this.heightOffset);
        }
    }

    /**
     * Only stores the names; they are bound when onSetUniforms runs during the next draw.
     */
    public void setTextures(int textureId2, int textureId3) {
        texture2Id = textureId2;
        texture3Id = textureId3;
    }

    /**
     * Touches no GL state, so it can be called before a context or program exists; nothing is
     * uploaded until onInit or a later setter call.
     */
    public void setRawParams(float blurAlpha, float widthOffset, float heightOffset) {
        this.blurAlpha = blurAlpha;
        this.widthOffset = widthOffset;
        this.heightOffset = heightOffset;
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

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * The unit numbers passed to glUniform1i must match the units activated just before them: 1
     * for the sharp image and 2 for the blurred colour.
     */
    @Override
    public void onSetUniforms(FloatBuffer cubeBuffer) {
        // 绑定TEXTURE2
        if (texture2Id != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
            GLES20.glUniform1i(texture2Location, 1);
        }
        // 绑定TEXTURE3
        if (this.texture3Id != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture3Id);
            GLES20.glUniform1i(texture3Location, 2);
        }
    }


    @Override
    public void initProgram() {
        // Must run first, because the lookups below need programHandle.
        super.initProgram();
        blurAlphaLocation = GLES20.glGetUniformLocation(programHandle, "blurAlpha");
        widthOffsetLocation = GLES20.glGetUniformLocation(programHandle, "widthOffset");
        heightOffsetLocation = GLES20.glGetUniformLocation(programHandle, "heightOffset");
        texture2Location = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        texture3Location = GLES20.glGetUniformLocation(programHandle, "inputImageTexture3");
    }

    @Override
    public void onInit() {
        // Sends values that were stored through setRawParams or the setters before the program
        // existed.
        setBlurAlpha(blurAlpha);
        setOffsets(widthOffset, heightOffset);
    }

}
