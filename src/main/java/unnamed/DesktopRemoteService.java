/*
 * Declares the client surface for remote desktop chat sessions: lifecycle calls, question and
 * permission answers, session moves and closes, artifact queries and previews, prompts, history,
 * and subscriptions for chat and artifact-list listeners. Methods that take a Continuation follow
 * the Kotlin suspend convention, returning the result or a suspension marker as Object; the rest
 * return at once. The interface holds no state of its own beyond the Companion constant, so any
 * order among initialize, start and stop rests on implementations.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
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

public interface DesktopRemoteService {
    /**
     * Points at the single DEFAULT instance of the nested Companion, created once when the
     * interface is initialised.
     */
    @NonNull
    Companion Companion = DesktopRemoteService.Companion.DEFAULT;

    @Nullable
    Object initialize(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object start(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object stop(@NonNull Continuation<? super Unit> continuation);

    @NonNull
    DesktopRemoteQuestionOperation getQuestionOperation(@NonNull ChatQuestionResponse response);

    @Nullable
    Object submitPermission(@NonNull ChatQuestionIntent2 intent, @NonNull Continuation<? super RemoteChatResult> continuation);

    /**
     * close and move act on session ids and return without suspending; only close gives back a
     * result, as a boolean.
     */
    boolean close(@NonNull String sessionId);

    void move(@NonNull String sourceSessionId, @NonNull String targetSessionId);

    /**
     * queryArtifacts and updateMetadata share the key, UploadOptions and SessionFilter parameters;
     * queryArtifacts resolves to a list of SkippedAttachment, updateMetadata to Unit.
     */
    @Nullable
    Object queryArtifacts(@NonNull String key, @NonNull DesktopRemoteAttachmentInput request, @NonNull UploadOptions thinking, @NonNull SessionFilter text,
                 @NonNull Continuation<? super List<SkippedAttachment>> continuation);

    @Nullable
    Object updateMetadata(@NonNull String key, @NonNull String request, @NonNull String name, @NonNull UploadOptions thinking, @NonNull SessionFilter text,
                 @NonNull Continuation<? super Unit> continuation);

    /**
     * editDraft, buildPath and createWatch each take a key with a long offset and answer
     * synchronously.
     */
    void editDraft(@NonNull String key, @NonNull String value, long offset);

    @Nullable
    Object authorizeWebsite(@NonNull String key, @NonNull Continuation<? super TurnEvent> continuation);

    @Nullable
    Object retryPermission(@NonNull String id, @NonNull Continuation<? super TurnEvent> continuation);

    @Nullable
    Object updatePermission(@NonNull ChatPermissionDecision decision, @NonNull Continuation<? super RemoteChatResult> continuation);

    /**
     * getSession, listSessions, resolveBlock and composerSnapshot read current state without a
     * continuation.
     */
    @NonNull
    ChatSnapshot getSession();

    @NonNull
    ItemGroup listSessions();

    @Nullable
    Object getResponse(@NonNull String name, long offset, @NonNull Continuation<? super String> continuation);

    @NonNull
    String buildPath(@NonNull String key, long offset);

    @Nullable
    Object openAuthorization(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object authorizeWeb(@NonNull Continuation<? super RemoteChatResult> continuation);

    @NonNull
    List<StringTriple2> resolveBlock();

    /**
     * The observer is the transport the core downloads the artifact's file through.
     */
    @NonNull
    DesktopRemoteArtifactPreviewRequest createReference(@NonNull String queryId, @NonNull RemoteFileTransport observer);

    /**
     * Takes the same kind of observer transport as createReference, but is addressed by key rather
     * than by query id.
     */
    @NonNull
    DesktopRemoteArtifactPreviewRequest artifactListPreview(@NonNull String key, @NonNull RemoteFileTransport observer);

    @Nullable
    Object patchSession(@NonNull String sessionId, @NonNull Continuation<? super ClientAction> continuation);

    /**
     * loadMoreHistory and continueOutput both take a DesktopRemotePrompt, the type assembleRequest
     * builds from an id, and resolve to a TurnEvent.
     */
    @Nullable
    Object loadMoreHistory(@NonNull DesktopRemotePrompt prompt, @NonNull Continuation<? super TurnEvent> continuation);

    @Nullable
    Object continueOutput(@NonNull DesktopRemotePrompt prompt, @NonNull Continuation<? super TurnEvent> continuation);

    /**
     * Each subscribe call suspends and resolves to a subscription object for the listener passed
     * in.
     */
    @Nullable
    Object subscribe(@NonNull DesktopRemoteArtifactListListener filter, @NonNull Continuation<? super DesktopRemoteArtifactListSubscription> continuation);

    @Nullable
    Object subscribeList(@NonNull DesktopRemoteChatListener statuses, @NonNull Continuation<? super DesktopRemoteChatSubscription> continuation);

    @NonNull
    DesktopRemotePermissionOperation getOperation(@NonNull String id, @NonNull String draft);

    @NonNull
    DesktopRemotePrompt assembleRequest(@NonNull String id);

    @NonNull
    DesktopRemoteArtifactOperation prepareMessageArtifact(@NonNull String key);

    @NonNull
    DesktopRemoteCancelOperation refreshStatus();

    /**
     * May give null for a decision.
     */
    @Nullable
    DesktopRemoteWebsitePermissionBridge switchRealmSafely(@NonNull ChatPermissionDecision decision);

    @NonNull
    PreparedWidgetAction createWatch(@NonNull String key, long offset, @NonNull String name);

    @NonNull
    ComposerSnapshot composerSnapshot();

    /**
     * Stateless holder; both constructors do nothing, and DEFAULT is built through the int one.
     */
    final class Companion {
        public static final Companion DEFAULT = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
