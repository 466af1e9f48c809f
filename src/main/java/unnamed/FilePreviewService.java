/*
 * Declares the contract for file preview: fetching preview content, reading the preview state
 * three ways, and building bridge objects for HTML and media previews. The fetch and state methods
 * are Kotlin suspend functions seen from Java. Each takes a Continuation and returns Object, which
 * is either the result or the coroutine suspension marker when the call suspends. Every suspending
 * call also takes a FilePreviewRequestCancellation tied to that request. COMPANION exposes a
 * singleton holder with no members.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FilePreviewRequestCancellation;
import com.alibaba.dalrinia.core.HtmlFilePreviewBridge;
import com.alibaba.dalrinia.core.MediaFilePreviewBridge;

import kotlin.coroutines.Continuation;

public interface FilePreviewService {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Holds no state; INSTANCE is built with the int constructor, whose argument is ignored.
     */
    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int ignored) {
        }
    }

    @Nullable
    Object fetchFilePreview(@NonNull String fileId, @NonNull String url, @NonNull FilePreviewRequestCancellation cancellation,
        @NonNull Continuation<? super FilePreviewContent> continuation);

    @Nullable
    Object fetchPreviewContent(@NonNull String fileId, @NonNull FilePreviewRequestCancellation cancellation,
        @NonNull Continuation<? super FilePreviewContent> continuation);

    @NonNull
    HtmlFilePreviewBridge createHtmlBridge(@NonNull String fileId, @NonNull String dirId, @NonNull String spaceId, @NonNull DocumentFilePreviewer documentPreviewer, @NonNull PreviewListener listener);

    @NonNull
    MediaFilePreviewBridge createMediaBridge(@NonNull String fileName, @NonNull String fileId, @NonNull String spaceId, @NonNull AsyncStore asyncStore);

    @Nullable
    Object queryPreviewState(@NonNull String fileId, @NonNull FilePreviewRequestCancellation cancellation,
        @NonNull Continuation<? super FilePreviewState> continuation);

    @Nullable
    Object loadPreviewState(@NonNull String fileId, @NonNull FilePreviewRequestCancellation cancellation,
        @NonNull Continuation<? super FilePreviewState> continuation);

    @Nullable
    Object awaitPreviewState(@NonNull String fileId, @NonNull FilePreviewRequestCancellation cancellation,
        @NonNull Continuation<? super FilePreviewState> continuation);
}
