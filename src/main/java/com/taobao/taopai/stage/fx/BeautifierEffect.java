/*
 * Builds a native beautifier shader effect from packaged assets. evaluate decodes a white texture,
 * reads four fragment shader sources from a directory chosen by mode, and passes them with the
 * mode to NativeShaderEffects, returning its long result. The mode and directory are fixed at
 * construction. Once the effect has an owner element, applyBeautifyParams pushes two float
 * parameters into it.
 */
package com.taobao.taopai.stage.fx;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taobao.android.face3d.FaceDataLayout;
import com.taobao.taopai.stage.ShaderEffect;
import com.taobao.taopai.stage.ShaderEffectElement;
import com.taobao.tixel.android.res.AssetUtil;

import java.io.IOException;
import java.io.InputStream;

import unnamed.FaceDataHolder;
import android.annotation.Nullable;

public class BeautifierEffect extends ShaderEffect {

    public static final String BEAUTIFIER_DIR = "tixel/fx/beautifier/";
    public static final String EXTERNAL_COPY_SHADER = "external_copy.glsl";
    public static final String MEAN_BLUR_SHADER = "mean_blur.glsl";
    public static final String MEAN_BLUR_VARIANCE_SHADER = "mean_blur_variance.glsl";
    public static final String BLEND_SHARPEN_LIGHTEN_SHADER = "blend_sharpen_lighten.glsl";

    public static final String WHITE_TEXTURE_PATH = "taopai/alimedia/texture/ali_white.png";
    public static final String BEAUTIFIER1_DIR = "tixel/fx/beautifier1/";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;

    /**
     * Passed unchanged to native code; with the three-argument constructor it need not match
     * shaderDir.
     */
    public final int mode;
    public final AssetManager assetManager;
    /**
     * Joined directly to shader file names, so it must end with a slash, as both built-in
     * directories do.
     */
    public final String shaderDir;

    public BeautifierEffect(final AssetManager assetManager) {
        this(assetManager, MODE_DEFAULT);
    }

    public BeautifierEffect(final AssetManager assetManager, int profileMode) {
        this(assetManager, profileMode,getDirForMode(profileMode));
    }

    /**
     * Any mode other than MODE_ALT, for example 7, falls through default to the MODE_DEFAULT
     * directory.
     */
    public static String getDirForMode(int profileMode){
        switch (profileMode){
            default:
            case MODE_DEFAULT:
                return BEAUTIFIER_DIR;
            case MODE_ALT:
                return BEAUTIFIER1_DIR;
        }
    }


    public BeautifierEffect(final AssetManager assetManager, int profileMode, final String dir) {
        this.assetManager = assetManager;
        this.shaderDir = dir;
        this.mode = profileMode;
    }

    @Override
    public long evaluate() throws Exception {
        final Bitmap whiteTexture;
        // try-with-resources closes the stream even when decoding fails. A null bitmap from an
        // unreadable image becomes an IOException before any shader is read, so there is nothing
        // to recycle on that path.
        try (final InputStream imageStream = assetManager.open(WHITE_TEXTURE_PATH)) {
            whiteTexture = BitmapFactory.decodeStream(imageStream);
            if (null == whiteTexture) {
                throw new IOException("image not loaded: "
                        + WHITE_TEXTURE_PATH);
            }
        }

        // The finally block recycles the bitmap once the native call returns, or once any shader
        // read throws, so the bitmap is usable only during that call.
        try {
            final byte[] externalCopyFsSource = AssetUtil.readAssetBytes(assetManager, shaderDir + EXTERNAL_COPY_SHADER);
            final byte[] meanBlurFsSource = AssetUtil.readAssetBytes(assetManager, shaderDir + MEAN_BLUR_SHADER);
            final byte[] meanBlurVarianceFsSource = AssetUtil.readAssetBytes(assetManager, shaderDir + MEAN_BLUR_VARIANCE_SHADER);
            final byte[] sharpenLightedFsSource = AssetUtil.readAssetBytes(assetManager, shaderDir + BLEND_SHARPEN_LIGHTEN_SHADER);

            return NativeShaderEffects.nCreateBeautifierShaper(mode,whiteTexture,
                    externalCopyFsSource,
                    meanBlurFsSource,
                    meanBlurVarianceFsSource,
                    sharpenLightedFsSource);
        } finally {
            whiteTexture.recycle();
        }
    }

    /**
     * Empty body: face data passed here is not used.
     */
    public void onFaceData(FaceDataHolder<FaceDataLayout> consumer) {
    }

    /**
     * Index 0 is the bright level and index 1 the blur level, so a non-null array needs at least
     * two elements. Null sets both parameters to 0. When getOwner returns null, nothing is set.
     */
    public void applyBeautifyParams(@Nullable final float[] blurParams) {
        final ShaderEffectElement owner = getOwner();
        if (owner != null) {
            final float blurLevel = (blurParams != null) ? blurParams[1] : 0f;
            final float brightLevel = (blurParams != null) ? blurParams[0] : 0f;

            owner.setParameter(1, blurLevel);
            owner.setParameter(0, brightLevel);
        }
    }

    public void applyFaceParams(@Nullable final float[] faceParams) {
        //Do nothing now.
    }
}
