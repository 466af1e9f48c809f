package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.DesktopRemoteCancellation;
import com.alibaba.dalrinia.core.DesktopRemoteExportLease;
import com.alibaba.dalrinia.core.DocumentFilePreviewBridge;
import com.alibaba.dalrinia.core.FilePreview;
import com.alibaba.dalrinia.core.HtmlFilePreviewBridge;
import com.alibaba.dalrinia.core.LocalFilePreviewBridge;
import com.alibaba.dalrinia.core.MediaFilePreviewBridge;

import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions. Their returned Object is either the
 * result or the suspension marker.
 */
public interface FilePreviewFactory {

    @NonNull3
    Companion COMPANION = Companion.INSTANCE;

    @NonNull3
    HtmlFilePreviewBridge createHtmlPreview(@NonNull3 DocumentFilePreviewer documentFilePreviewer, @NonNull3 HtmlFileRendering previewListener);

    @NonNull3
    DesktopRemoteArtifactMetadata getPreviewContext();

    @NonNull3
    DocumentFilePreviewBridge createDocumentPreview(@NonNull3 DocumentFilePreviewer documentFilePreviewer);

    @NonNull3
    MediaFilePreviewBridge createMediaPreview(@NonNull3 AsyncStore asyncStore);

    /**
     * This may return null, so callers must check the result.
     */
    @Nullable2
    DesktopRemoteExportLease openRemoteExport();

    @Nullable2
    Object cleanup(
            @NonNull3 Continuation<? super Unit> continuation);

    /**
     * Unlike cleanup, this does not suspend.
     */
    void shutdown();

    @NonNull3
    LocalFilePreviewBridge createLocalPreview();

    @Nullable2
    Object cancelRemote(
            @NonNull3 DesktopRemoteCancellation desktopRemoteCancellation,
            @NonNull3 Continuation<? super FilePreview> continuation);

    @Nullable2
    Object resumeRemote(
            @NonNull3 DesktopRemoteCancellation desktopRemoteCancellation,
            @NonNull3 Continuation<? super FilePreview> continuation);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int unused) {
        }
    }
}
