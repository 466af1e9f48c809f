/*
 * Declares an abstract view of camera stream configuration that gives the supported output formats
 * and, for each format or surface class, output sizes as int arrays.
 */
package com.taobao.tixel.android.camera;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class StreamConfigurationMapCompat {

    public abstract @NonNull
    int[] getOutputFormats();

    public abstract @Nullable
    int[][] getHighResOutputSizes(int format);

    public abstract @Nullable
    int[][] getOutputSizes(int format);

    public abstract int[][] getOutputSizesForClass(Class<?> surfaceClass);


}
