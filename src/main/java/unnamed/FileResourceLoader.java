/*
 * Declares an asynchronous file-resource loader in the Kotlin suspend style: load gets a request,
 * a next loader, a cancellation handle and a listener, and ends with a Continuation. The nullable
 * Object result lets a call either return directly or finish later through that continuation with
 * a FileResourceReader.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FileResourceCancellation;
import com.alibaba.dalrinia.core.FileResourceListener;
import com.alibaba.dalrinia.core.FileResourceReader;

import kotlin.coroutines.Continuation;

public interface FileResourceLoader {

    @NonNull
    Companion COMPANION = Companion.DEFAULT;

    final class Companion {

        /**
         * Both constructors ignore their argument, and COMPANION always points at this one shared
         * instance.
         */
        public static final Companion DEFAULT = new Companion(0);

        public Companion() {
        }

        public Companion(int marker) {
        }
    }

    @Nullable
    Object load(@NonNull FileResourceRequest request, @NonNull FileResourceLoader2 chain, @NonNull FileResourceCancellation cancellation, @NonNull FileResourceListener config, @NonNull Continuation<? super FileResourceReader> continuation);
}
