package unnamed;

import kotlin.Unit;

import cn.dalrinia.mobile.android.base.imageloading.ImageSource;

import com.alibaba.dalrinia.core.SvgPreviewPurpose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Loader for file previews and URIs. Each call reports through its callback and returns an
 * AutoCloseable handle.
 */
public interface ImageRequestLoader {
    /**
     * The shared handle with nothing to release (what implementers return when nothing was
     * started, e.g. RustChatThumbnailAdapter.loadTask).
     */
    @NonNull3
    AutoCloseable EmptyCloseable = unnamed.EmptyCloseable.INSTANCE;

    @NonNull3
    AutoCloseable loadRequest(@NonNull3 NativeFilePreviewDescriptor descriptor, @NonNull3 Function1<? super ImageSource, Unit> callback);

    @NonNull3
    AutoCloseable loadByUri(@NonNull3 String uri, @NonNull3 Function1<? super ImageSource, Unit> callback);

    /**
     * A null return means no placeholder load was started, so callers must check for null before
     * closing the handle.
     */
    @Nullable2
    AutoCloseable loadPlaceholder(@NonNull3 NativeFilePreviewDescriptor descriptor, @NonNull3 Function1<? super ImageSource, Unit> callback);

    @Nullable2
    AutoCloseable loadSvgPreview(@NonNull3 NativeFilePreviewDescriptor descriptor, @NonNull3 SvgPreviewPurpose purpose, @NonNull3 Function1<? super ImageSource, Unit> callback);

    @NonNull3
    AutoCloseable loadTask(@NonNull3 Function0<Unit> callback);

    @NonNull3
    AutoCloseable loadWithSize(@NonNull3 NativeFilePreviewDescriptor descriptor, @Nullable2 Integer size, @NonNull3 Function1<? super ImageSource, Unit> callback);

    void shutdown();

    /**
     * Static bodies for the interface's default methods. Each takes the loader as its first
     * argument.
     */
    public static final class ImageLoaderDefaults {
        @NonNull3
        public static AutoCloseable loadEmpty(@NonNull3 ImageRequestLoader imageLoader, @NonNull3 Function0<Unit> callback) {
            // Shared no-op handle. The callback is never invoked.
            return unnamed.EmptyCloseable.INSTANCE;
        }

        @NonNull3
        public static AutoCloseable loadRequestDefault(@NonNull3 ImageRequestLoader imageLoader, @NonNull3 NativeFilePreviewDescriptor request, @NonNull3 Function1<? super ImageSource, Unit> callback) {
            // Falls back to loading the descriptor's barnPath through loadByUri.
            return imageLoader.loadByUri(request.barnPath, callback);
        }

        @Nullable2
        public static AutoCloseable loadPlaceholderDefault(@NonNull3 ImageRequestLoader imageLoader, @NonNull3 NativeFilePreviewDescriptor request, @NonNull3 Function1<? super ImageSource, Unit> callback) {
            // Null means no placeholder is loaded, and the callback is not called.
            return null;
        }

        @Nullable2
        public static AutoCloseable loadSvgPreviewDefault(@NonNull3 ImageRequestLoader imageLoader, @NonNull3 NativeFilePreviewDescriptor request, @NonNull3 SvgPreviewPurpose purpose, @NonNull3 Function1<? super ImageSource, Unit> callback) {
            // Null means no SVG preview is loaded, and the callback is not called.
            return null;
        }

        @NonNull3
        public static AutoCloseable loadWithSizeDefault(@NonNull3 ImageRequestLoader imageLoader, @NonNull3 NativeFilePreviewDescriptor request, @Nullable2 Integer size, @NonNull3 Function1<? super ImageSource, Unit> callback) {
            // Ignores size, including null, and loads through loadRequest.
            return imageLoader.loadRequest(request, callback);
        }
    }
}
