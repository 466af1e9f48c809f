package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.DesktopRemoteArtifactOperation;
import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest;
import com.alibaba.dalrinia.core.DesktopRemoteCancelOperation;
import com.alibaba.dalrinia.core.DesktopRemoteChatSubscription;
import com.alibaba.dalrinia.core.DesktopRemotePermissionOperation;
import com.alibaba.dalrinia.core.DesktopRemoteQuestionOperation;
import com.alibaba.dalrinia.core.DesktopRemoteWebsitePermissionBridge;
import com.alibaba.dalrinia.core.RemoteChatResult;
import com.alibaba.dalrinia.core.TurnEvent;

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

    @NonNull3
    DesktopRemoteConfig getConfig();

    @Nullable2
    Object initialize(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object start(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object stop(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object disconnect(@NonNull3 Continuation<? super Unit> continuation);

    @NonNull3
    DesktopRemoteEventBus getEventBus();

    @Nullable2
    Object handleEvent(@NonNull3 DesktopRemoteEvent event, @NonNull3 Continuation<? super com.alibaba.dalrinia.core.EventHandlingResult> continuation);

    void updateSession(@NonNull3 String sessionId, @NonNull3 String status, long updatedAt);

    @NonNull3
    List<StringTriple2> getSessions();

    @Nullable2
    Object fetchSession(@NonNull3 String sessionId, @NonNull3 Continuation<? super TurnEvent> continuation);

    @NonNull3
    ChatSnapshot openSessionStore(@NonNull3 String sessionId, long revision, @NonNull3 String format);

    boolean hasSession(@NonNull3 String sessionId);

    @NonNull3
    DesktopRemoteWatch createWatch(@NonNull3 String sessionId, long cursor, @NonNull3 String eventType);

    @NonNull3
    ChatSnapshot getSessionStore();

    @Nullable2
    Object resumeSession(@NonNull3 String sessionId, long revision, @NonNull3 Continuation<? super TurnEvent> continuation);

    @Nullable2
    Object refreshSession(@NonNull3 String sessionId, @NonNull3 Continuation<? super TurnEvent> continuation);

    @Nullable2
    Object fetchMeta(@NonNull3 String sessionId, @NonNull3 Continuation<? super com.alibaba.dalrinia.core.ClientAction> continuation);

    @Nullable2
    Object readFile(@NonNull3 String path, long offset, @NonNull3 Continuation<? super String> continuation);

    @NonNull3
    String buildSessionKey(@NonNull3 String sessionId, long revision);

    @Nullable2
    Object startSession(@NonNull3 String sessionId, @NonNull3 String workspaceId, @NonNull3 String message, @NonNull3 UploadOptions uploadOptions, @NonNull3 SessionFilter sessionFilter,
                 @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object searchSessions(@NonNull3 String sessionId, @NonNull3 SessionQuery query, @NonNull3 UploadOptions uploadOptions, @NonNull3 SessionFilter sessionFilter,
                 @NonNull3 Continuation<? super List<SessionItem>> continuation);

    @NonNull3
    com.alibaba.dalrinia.core.DesktopRemoteMessage createMessage(@NonNull3 String text);

    @Nullable2
    Object sendMessage(@NonNull3 com.alibaba.dalrinia.core.DesktopRemoteMessage message, @NonNull3 Continuation<? super TurnEvent> continuation);

    @Nullable2
    Object retryMessage(@NonNull3 com.alibaba.dalrinia.core.DesktopRemoteMessage message, @NonNull3 Continuation<? super TurnEvent> continuation);

    @Nullable2
    Object cancelCurrentTask(@NonNull3 Continuation<? super RemoteChatResult> continuation);

    @Nullable2
    Object submitPermissionDecision(@NonNull3 ChatPermissionDecision decision, @NonNull3 Continuation<? super RemoteChatResult> continuation);

    @Nullable2
    Object submitWebsitePermission(@NonNull3 WebsitePermissionRequest request, @NonNull3 Continuation<? super RemoteChatResult> continuation);

    /**
     * Returns directly without suspending and may give null for a request. submitWebsitePermission
     * is the suspending path for the same request type.
     */
    @Nullable2
    DesktopRemoteWebsitePermissionBridge getWebsitePermissionBridge(@NonNull3 WebsitePermissionRequest request);

    /**
     * This method and the create and build methods after it take no Continuation and hand back
     * their object directly.
     */
    @NonNull3
    DesktopRemoteQuestionOperation createQuestionOperation(@NonNull3 ChatQuestionAnswer answer);

    @NonNull3
    DesktopRemotePermissionOperation createPermissionOperation(@NonNull3 String requestId, @NonNull3 String optionId);

    @NonNull3
    DesktopRemoteCancelOperation createCancelOperation();

    @NonNull3
    DesktopRemoteArtifactOperation createArtifactOperation(@NonNull3 String artifactId);

    @NonNull3
    DesktopRemoteArtifactPreviewRequest createArtifactPreview(@NonNull3 String artifactId, @NonNull3 ArtifactPreviewKind kind);

    @NonNull3
    DesktopRemoteArtifactPreviewRequest buildArtifactPreview(@NonNull3 String artifactId, @NonNull3 ArtifactPreviewKind kind);

    @Nullable2
    Object sendCommand(@NonNull3 DesktopRemoteCommand command, @NonNull3 Continuation<? super DesktopRemoteChatSubscription> continuation);

    void bindSession(@NonNull3 String sessionId, @NonNull3 String path);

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
