/*
 * Contract for a cancellable load: start() begins it and close() ends it, with close() narrowed to
 * throw no checked exception. Defaults supplies an empty onDestroy.
 */
package cn.dalrinia.mobile.android.base.imageloading;

import unnamed.ExperimentalApi2;
import android.annotation.NonNull;

public interface LoadJob extends AutoCloseable {

    @ExperimentalApi2
    public void onDestroy();

    @Override
    @ExperimentalApi2
    public void close();

    @ExperimentalApi2
    public void start();

    public final static class Defaults {
        @ExperimentalApi2
        public static void onDestroy(
                @NonNull LoadJob obj
        ) {

        }
    }
}
