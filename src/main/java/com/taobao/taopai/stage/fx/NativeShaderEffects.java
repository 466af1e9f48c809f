package com.taobao.taopai.stage.fx;

import android.graphics.Bitmap;

/**
 * The shader effects of the native stage (taopai-jni). Its native code is the stage renderer's and
 * ships nowhere in this tree; calling it without the library throws UnsatisfiedLinkError.
 */
public class NativeShaderEffects {

    /**
     * Builds the beautifier/shaper effect from the white texture and its four fragment shaders;
     * returns the native effect's handle.
     */
    public static native long nCreateBeautifierShaper(int mode, Bitmap whiteTexture,
                                                      byte[] externalCopyFsSource,
                                                      byte[] meanBlurFsSource,
                                                      byte[] meanBlurVarianceFsSource,
                                                      byte[] sharpenLightedFsSource);
}
