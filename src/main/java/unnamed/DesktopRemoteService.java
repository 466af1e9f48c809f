package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.DesktopRemoteArtifactListListener;
import com.alibaba.dalrinia.core.DesktopRemoteArtifactListSubscription;
import com.alibaba.dalrinia.core.DesktopRemoteArtifactOperation;
import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest;
import com.alibaba.dalrinia.core.DesktopRemoteCancelOperation;
import com.alibaba.dalrinia.core.DesktopRemoteChatListener;
import com.alibaba.dalrinia.core.DesktopRemoteChatSubscription;
import com.alibaba.dalrinia.core.DesktopRemotePermissionOperation;
import com.alibaba.dalrinia.core.DesktopRemotePrompt;
import com.alibaba.dalrinia.core.DesktopRemoteQuestionOperation;
import com.alibaba.dalrinia.core.DesktopRemoteWebsitePermissionBridge;
import com.alibaba.dalrinia.core.ItemGroup;
import com.alibaba.dalrinia.core.RemoteChatResult;
import com.alibaba.dalrinia.core.TurnEvent;
import com.alibaba.dalrinia.core.ClientAction;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Methods ending in a Continuation are Kotlin suspend functions, and each returns either its
 * result or the coroutine suspension marker, hence the Object return type. The remaining methods
 * return their value at once.
 */
public interface DesktopRemoteService {
    /**
     * As an interface field this is implicitly static and final, so every caller sees the single
     * Companion.DEFAULT instance.
     */
    @NonNull3
    Companion Companion = DesktopRemoteService.Companion.DEFAULT;

    @Nullable2
    Object initialize(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object start(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object stop(@NonNull3 Continuation<? super Unit> continuation);

    @NonNull3
    DesktopRemoteQuestionOperation getQuestionOperation(@NonNull3 ChatQuestionResponse response);

    @Nullable2
    Object submitPermission(@NonNull3 ChatQuestionIntent2 intent, @NonNull3 Continuation<? super RemoteChatResult> continuation);

    boolean close(@NonNull3 String sessionId);

    void move(@NonNull3 String sourceSessionId, @NonNull3 String targetSessionId);

    @Nullable2
    Object queryArtifacts(@NonNull3 String key, @NonNull3 DesktopRemoteAttachmentInput request, @NonNull3 UploadOptions thinking, @NonNull3 SessionFilter text,
                 @NonNull3 Continuation<? super List<SkippedAttachment>> continuation);

    @Nullable2
    Object updateMetadata(@NonNull3 String key, @NonNull3 String request, @NonNull3 String name, @NonNull3 UploadOptions thinking, @NonNull3 SessionFilter text,
                 @NonNull3 Continuation<? super Unit> continuation);

    void editDraft(@NonNull3 String key, @NonNull3 String value, long offset);

    @Nullable2
    Object authorizeWebsite(@NonNull3 String key, @NonNull3 Continuation<? super TurnEvent> continuation);

    @Nullable2
    Object retryPermission(@NonNull3 String id, @NonNull3 Continuation<? super TurnEvent> continuation);

    @Nullable2
    Object updatePermission(@NonNull3 ChatPermissionDecision decision, @NonNull3 Continuation<? super RemoteChatResult> continuation);

    @NonNull3
    ChatSnapshot getSession();

    @NonNull3
    ItemGroup listSessions();

    @Nullable2
    Object getResponse(@NonNull3 String name, long offset, @NonNull3 Continuation<? super String> continuation);

    @NonNull3
    String buildPath(@NonNull3 String key, long offset);

    @Nullable2
    Object openAuthorization(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object authorizeWeb(@NonNull3 Continuation<? super RemoteChatResult> continuation);

    @NonNull3
    List<StringTriple2> resolveBlock();

    /**
     * The observer is the transport the core downloads the artifact's file through.
     */
    @NonNull3
    DesktopRemoteArtifactPreviewRequest createReference(@NonNull3 String queryId, @NonNull3 RemoteFileTransport observer);

    @NonNull3
    DesktopRemoteArtifactPreviewRequest artifactListPreview(@NonNull3 String key, @NonNull3 RemoteFileTransport observer);

    @Nullable2
    Object patchSession(@NonNull3 String sessionId, @NonNull3 Continuation<? super ClientAction> continuation);

    @Nullable2
    Object loadMoreHistory(@NonNull3 DesktopRemotePrompt prompt, @NonNull3 Continuation<? super TurnEvent> continuation);

    @Nullable2
    Object continueOutput(@NonNull3 DesktopRemotePrompt prompt, @NonNull3 Continuation<? super TurnEvent> continuation);

    @Nullable2
    Object subscribe(@NonNull3 DesktopRemoteArtifactListListener filter, @NonNull3 Continuation<? super DesktopRemoteArtifactListSubscription> continuation);

    @Nullable2
    Object subscribeList(@NonNull3 DesktopRemoteChatListener statuses, @NonNull3 Continuation<? super DesktopRemoteChatSubscription> continuation);

    @NonNull3
    DesktopRemotePermissionOperation getOperation(@NonNull3 String id, @NonNull3 String draft);

    @NonNull3
    DesktopRemotePrompt assembleRequest(@NonNull3 String id);

    @NonNull3
    DesktopRemoteArtifactOperation prepareMessageArtifact(@NonNull3 String key);

    @NonNull3
    DesktopRemoteCancelOperation refreshStatus();

    /**
     * May give null for a decision.
     */
    @Nullable2
    DesktopRemoteWebsitePermissionBridge switchRealmSafely(@NonNull3 ChatPermissionDecision decision);

    @NonNull3
    PreparedWidgetAction createWatch(@NonNull3 String key, long offset, @NonNull3 String name);

    @NonNull3
    ComposerSnapshot composerSnapshot();

    final class Companion {
        /**
         * This is the instance the interface's Companion field refers to.
         */
        public static final Companion DEFAULT = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
