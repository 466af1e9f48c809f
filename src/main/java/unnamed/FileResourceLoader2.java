/*
 * Fetches a file resource by path as a Kotlin suspending call that takes a cancellation handle and
 * a Continuation. The nullable Object return carries either the download or the suspension marker.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FileResourceCancellation;
import com.alibaba.dalrinia.core.FileResourceDownload;

import kotlin.coroutines.Continuation;

public interface FileResourceLoader2 {
    @NonNull
    Companion Companion = FileResourceLoader2.Companion.INSTANCE;

    @Nullable
    Object fetchResource(
            @NonNull String path,
            @NonNull FileResourceCancellation cancellation,
            @NonNull Continuation<? super FileResourceDownload> continuation
    );

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        /**
         * The int argument is not read.
         */
        public Companion(int marker) {
        }
    }
}
