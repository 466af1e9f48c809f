/*
 * The contract for starting image loads; each load returns an AutoCloseable handle for the caller.
 * ImageLoaderDefaults provides fallbacks. The default loadWithSize ignores the size and calls
 * loadRequest, and the default loadRequest calls loadByUri with the descriptor's barnPath. The
 * placeholder and SVG preview defaults return null, and loadEmpty returns the shared no-op handle.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import cn.dalrinia.mobile.android.base.imageloading.ImageSource;

import com.alibaba.dalrinia.core.SvgPreviewPurpose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ImageRequestLoader {
    /**
     * The shared handle with nothing to release (what implementers return when nothing was
     * started, e.g. RustChatThumbnailAdapter.loadTask).
     */
    @NonNull
    AutoCloseable EmptyCloseable = unnamed.EmptyCloseable.INSTANCE;

    /**
     * Results are delivered as ImageSource values to the callback; the returned handle belongs to
     * the caller.
     */
    @NonNull
    AutoCloseable loadRequest(@NonNull NativeFilePreviewDescriptor descriptor, @NonNull Function1<? super ImageSource, Unit> callback);

    @NonNull
    AutoCloseable loadByUri(@NonNull String uri, @NonNull Function1<? super ImageSource, Unit> callback);

    /**
     * Nullable, unlike loadRequest; the default returns null when nothing is loaded.
     */
    @Nullable
    AutoCloseable loadPlaceholder(@NonNull NativeFilePreviewDescriptor descriptor, @NonNull Function1<? super ImageSource, Unit> callback);

    @Nullable
    AutoCloseable loadSvgPreview(@NonNull NativeFilePreviewDescriptor descriptor, @NonNull SvgPreviewPurpose purpose, @NonNull Function1<? super ImageSource, Unit> callback);

    /**
     * Takes a callback with no argument instead of an ImageSource consumer.
     */
    @NonNull
    AutoCloseable loadTask(@NonNull Function0<Unit> callback);

    @NonNull
    AutoCloseable loadWithSize(@NonNull NativeFilePreviewDescriptor descriptor, @Nullable Integer size, @NonNull Function1<? super ImageSource, Unit> callback);

    void shutdown();

    /**
     * Static fallback bodies for the interface methods; each takes the loader itself as its first
     * argument.
     */
    public static final class ImageLoaderDefaults {
        @NonNull
        public static AutoCloseable loadEmpty(@NonNull ImageRequestLoader imageLoader, @NonNull Function0<Unit> callback) {
            // The callback is never invoked here; the caller only receives the shared no-op
            // handle.
            return unnamed.EmptyCloseable.INSTANCE;
        }

        @NonNull
        public static AutoCloseable loadRequestDefault(@NonNull ImageRequestLoader imageLoader, @NonNull NativeFilePreviewDescriptor request, @NonNull Function1<? super ImageSource, Unit> callback) {
            // Loading by descriptor becomes a URI load of request.barnPath with the same callback.
            return imageLoader.loadByUri(request.barnPath, callback);
        }

        @Nullable
        public static AutoCloseable loadPlaceholderDefault(@NonNull ImageRequestLoader imageLoader, @NonNull NativeFilePreviewDescriptor request, @NonNull Function1<? super ImageSource, Unit> callback) {
            // Returning null means no placeholder load was started.
            return null;
        }

        @Nullable
        public static AutoCloseable loadSvgPreviewDefault(@NonNull ImageRequestLoader imageLoader, @NonNull NativeFilePreviewDescriptor request, @NonNull SvgPreviewPurpose purpose, @NonNull Function1<? super ImageSource, Unit> callback) {
            return null;
        }

        @NonNull
        public static AutoCloseable loadWithSizeDefault(@NonNull ImageRequestLoader imageLoader, @NonNull NativeFilePreviewDescriptor request, @Nullable Integer size, @NonNull Function1<? super ImageSource, Unit> callback) {
            // The size is dropped, so a loader that relies on this default loads at whatever size
            // loadRequest uses.
            return imageLoader.loadRequest(request, callback);
        }
    }
}
