package com.taobao.tixel.android.camera;

import android.annotation.NonNull;
import unnamed.Nullable3;

public abstract class StreamConfigurationMapCompat {

    public abstract @NonNull
    int[] getOutputFormats();

    /**
     * Both size lookups below may return null, so callers must check before indexing.
     */
    public abstract @Nullable3
    int[][] getHighResOutputSizes(int format);

    public abstract @Nullable3
    int[][] getOutputSizes(int format);

    public abstract int[][] getOutputSizesForClass(Class<?> surfaceClass);


}
