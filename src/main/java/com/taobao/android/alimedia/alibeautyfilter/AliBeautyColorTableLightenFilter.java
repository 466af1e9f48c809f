/*
 * Runs a fragment shader read from an asset over its input, with an image texture on unit 1 and an
 * alpha uniform. initProgram looks up the uniform locations and loads that texture from assets.
 * onSetUniforms binds the texture on each draw, onPostDraw unbinds it and onRelease deletes it.
 * The alpha is uploaded again whenever the output size changes.
 */
package com.taobao.android.alimedia.alibeautyfilter;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES20;

import com.taobao.android.alimedia.filter.CaptureBaseFilter;
import com.taobao.android.alimedia.opengl.TextureHelper;
import com.taobao.android.alimedia.util.CaptureFileUtil;

import java.nio.FloatBuffer;

public class AliBeautyColorTableLightenFilter extends CaptureBaseFilter {

    /**
     * Stored alpha; the group sets it to 0.8, and setAlpha or onOutputSizeChanged uploads it.
     */
    public float alpha = 0.8f;
    /**
     * Stays -1 if loading in initProgram throws, and then onSetUniforms binds nothing on unit 1.
     */
    public int lookupTextureId = -1;
    public int inputTextureId2;
    public int texture2Location;
    public int alphaLocation;
    public Context context;
    /**
     * The context is used twice: here to read the shader asset, and in initProgram to open the
     * texture asset.
     */
    public AliBeautyColorTableLightenFilter(Context context) {
        super(context, "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 positionMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = positionMatrix * position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", CaptureFileUtil.readAssetFile(context, "alibeautycolortable.glsl"));
        this.context = context;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        if (isInitialized()) {
            setFloat(alphaLocation, alpha);
        }
    }

    /**
     * Stores the value only; it reaches the shader at the next setAlpha or onOutputSizeChanged
     * once the program is initialized.
     */
    public void setAlphaSilently(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Uploads the stored alpha if the program is initialized, so values set through
        // setAlphaSilently or the public field take effect here.
        setAlpha(alpha);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer) {
        inputTextureId2 = textureId;
        super.onDraw(textureId, cubeBuffer);
    }



    @Override
    public void onRelease() {
        TextureHelper.deleteTexture(lookupTextureId);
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
        if (lookupTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureId);
            GLES20.glUniform1i(texture2Location, 1);
        }

    }


    @Override
    public void initProgram() {
        super.initProgram();
        texture2Location = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        alphaLocation = GLES20.glGetUniformLocation(programHandle, "uniAlpha");

        AssetManager imageManager = context.getAssets();
        // A failed load is caught and ignored, which leaves lookupTextureId at -1.
        try {
            lookupTextureId = TextureHelper.loadTexture(imageManager, "taopai/alimedia/texture/" + "ali_white.png");
        } catch (Exception e) {
            // TODO: logger the error
        }
    }

}
