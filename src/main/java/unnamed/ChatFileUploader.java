package unnamed;

import com.alibaba.dalrinia.core.ChatFileUploadCancellation;

import kotlin.UInt;
import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions seen from Java. The result arrives through the Continuation; the return
 * value is either that result or the coroutine suspension marker.
 */
public interface ChatFileUploader {
    @NonNull3
    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int marker) {
        }
    }

    /**
     * Completes with a UInt retry delay.
     */
    @Nullable2
    Object releaseLeakedSessions(@NonNull3 Continuation<? super UInt> continuation);

    @Nullable2
    Object upload(@NonNull3 DesktopRemoteAttachmentInput request, @NonNull3 BlobReader blobReader, @NonNull3 WorkspaceDirectorySubscriptionInterface subscription, @NonNull3 ChatFileUploadCancellation cancellation, @NonNull3 Continuation<? super UploadedFileReference> continuation);
}
