/*
 * Creates the preview bridges for HTML, document, media and local files and manages remote
 * exports. cleanup, cancelRemote and resumeRemote are Kotlin suspend functions seen from Java:
 * each result goes to the Continuation, and the returned Object is that result or the coroutine
 * suspension marker. shutdown returns at once, while cleanup completes through its Continuation.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.DesktopRemoteCancellation;
import com.alibaba.dalrinia.core.DesktopRemoteExportLease;
import com.alibaba.dalrinia.core.DocumentFilePreviewBridge;
import com.alibaba.dalrinia.core.FilePreview;
import com.alibaba.dalrinia.core.HtmlFilePreviewBridge;
import com.alibaba.dalrinia.core.LocalFilePreviewBridge;
import com.alibaba.dalrinia.core.MediaFilePreviewBridge;

import kotlin.coroutines.Continuation;

public interface FilePreviewFactory {

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    @NonNull
    HtmlFilePreviewBridge createHtmlPreview(@NonNull DocumentFilePreviewer documentFilePreviewer, @NonNull HtmlFileRendering previewListener);

    @NonNull
    DesktopRemoteArtifactMetadata getPreviewContext();

    @NonNull
    DocumentFilePreviewBridge createDocumentPreview(@NonNull DocumentFilePreviewer documentFilePreviewer);

    @NonNull
    MediaFilePreviewBridge createMediaPreview(@NonNull AsyncStore asyncStore);

    /**
     * May return null, so a caller must check before using the lease.
     */
    @Nullable
    DesktopRemoteExportLease openRemoteExport();

    @Nullable
    Object cleanup(
            @NonNull Continuation<? super Unit> continuation);

    void shutdown();

    @NonNull
    LocalFilePreviewBridge createLocalPreview();

    /**
     * cancelRemote and resumeRemote both take the same cancellation object and deliver a
     * FilePreview.
     */
    @Nullable
    Object cancelRemote(
            @NonNull DesktopRemoteCancellation desktopRemoteCancellation,
            @NonNull Continuation<? super FilePreview> continuation);

    @Nullable
    Object resumeRemote(
            @NonNull DesktopRemoteCancellation desktopRemoteCancellation,
            @NonNull Continuation<? super FilePreview> continuation);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int unused) {
        }
    }
}
