/*
 * Declares a contract for uploading chat attachments through Kotlin suspend functions, so each
 * method takes a Continuation as its last argument. upload takes the attachment request, a blob
 * reader, a workspace subscription and a cancellation handle, and produces an
 * UploadedFileReference. releaseLeakedSessions produces an unsigned integer.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatFileUploadCancellation;

import kotlin.UInt;
import kotlin.coroutines.Continuation;

public interface ChatFileUploader {
    @NonNull
    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int marker) {
        }
    }

    @Nullable
    Object releaseLeakedSessions(@NonNull Continuation<? super UInt> continuation);

    /**
     * Seen from Java, the returned Object is either the result or a suspension marker; in the
     * second case the result arrives later through the continuation.
     */
    @Nullable
    Object upload(@NonNull DesktopRemoteAttachmentInput request, @NonNull BlobReader blobReader, @NonNull WorkspaceDirectorySubscriptionInterface subscription, @NonNull ChatFileUploadCancellation cancellation, @NonNull Continuation<? super UploadedFileReference> continuation);
}
