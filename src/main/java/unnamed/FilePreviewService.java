package unnamed;

import com.alibaba.dalrinia.core.FilePreviewRequestCancellation;
import com.alibaba.dalrinia.core.HtmlFilePreviewBridge;
import com.alibaba.dalrinia.core.MediaFilePreviewBridge;

import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation use Kotlin's suspend calling convention, which is why they
 * return Object. The cancellation argument lets a caller abandon a pending request.
 */
public interface FilePreviewService {
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int ignored) {
        }
    }

    @Nullable
    Object fetchFilePreview(@NotNull String fileId, @NotNull String url, @NotNull FilePreviewRequestCancellation cancellation,
        @NotNull Continuation<? super FilePreviewContent> continuation);

    @Nullable
    Object fetchPreviewContent(@NotNull String fileId, @NotNull FilePreviewRequestCancellation cancellation,
        @NotNull Continuation<? super FilePreviewContent> continuation);

    /**
     * The bridges are created directly rather than suspending, and each needs the file's
     * identifiers plus its collaborator.
     */
    @NotNull
    HtmlFilePreviewBridge createHtmlBridge(@NotNull String fileId, @NotNull String dirId, @NotNull String spaceId, @NotNull DocumentFilePreviewer documentPreviewer, @NotNull PreviewListener listener);

    @NotNull
    MediaFilePreviewBridge createMediaBridge(@NotNull String fileName, @NotNull String fileId, @NotNull String spaceId, @NotNull AsyncStore asyncStore);

    @Nullable
    Object queryPreviewState(@NotNull String fileId, @NotNull FilePreviewRequestCancellation cancellation,
        @NotNull Continuation<? super FilePreviewState> continuation);

    @Nullable
    Object loadPreviewState(@NotNull String fileId, @NotNull FilePreviewRequestCancellation cancellation,
        @NotNull Continuation<? super FilePreviewState> continuation);

    @Nullable
    Object awaitPreviewState(@NotNull String fileId, @NotNull FilePreviewRequestCancellation cancellation,
        @NotNull Continuation<? super FilePreviewState> continuation);
}
