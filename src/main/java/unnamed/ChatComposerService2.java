package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.ChatComposerAttachmentUpload;
import com.alibaba.dalrinia.core.ChatComposerDraftResult;
import com.alibaba.dalrinia.core.ChatComposerRealtimeState;
import com.alibaba.dalrinia.core.ChatComposerTurnState;
import com.alibaba.dalrinia.core.ChatEvent2;
import com.alibaba.dalrinia.core.MessagePart;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Contract for a chat composer: drafts, attachments, turns and state changes, each scoped by a
 * ChatEvent2 context.
 */
public interface ChatComposerService2 {
    /**
     * Refers to the same object as Defaults.INSTANCE, not a separate copy.
     */
    @NonNullRef
    public static final Defaults DEFAULTS = Defaults.INSTANCE;

    boolean consumeEffect(@NonNullRef ChatEvent2 context, @NonNullRef String id);

    boolean sendTurn(@NonNullRef ChatEvent2 context, long turnId, @NonNullRef TurnRequest request);

    boolean hasDraft(@NonNullRef ChatEvent2 context, @NonNullRef String draftId);

    @NonNullRef
    ChatComposerSnapshot openDraftSession(@NonNullRef ChatEvent2 context, boolean flag);

    @NonNullRef
    ChatComposerDraftResult loadDraft(@NonNullRef ChatEvent2 context, @NonNullRef String draftId);

    void submitCommand(@NonNullRef ChatComposerStopCommand command);

    @NonNullRef
    String getDraftText(@NonNullRef ChatEvent2 context);

    @NonNullRef
    ChatComposerDraftResult saveDraftAttachments(@NonNullRef ChatEvent2 context, long draftId, @NonNullRef List<? extends MessagePart> parts);

    @NonNullRef
    ChatComposerDraftInsertionOutcome createMessage(@NonNullRef ChatEvent2 context, long messageId, @NonNullRef String text, int position, @NonNullRef ChatComposerDraftContent content);

    @NonNullRef
    AttachmentOutcome prepareAttachments(@NonNullRef ChatEvent2 context, @NonNullRef List<ChatListeningAttachmentCandidate> candidates);

    boolean removeAttachment(@NonNullRef ChatEvent2 context, @NonNullRef String uploadId);

    boolean transitionState(@NonNullRef ChatEvent2 context, @NonNullRef ChatComposerRealtimeState realtimeState, @NonNullRef ChatComposerTurnState turnState);

    @NonNullRef
    ChatComposerDraftResult updateDraft(@NonNullRef ChatEvent2 context, @NonNullRef String draftId, @NonNullRef ChatComposerDraftContent content);

    boolean setDraftText(@NonNullRef ChatEvent2 context, @NonNullRef String draftId);

    void shutdown();

    @NonNullRef
    List<String> normalizeIds(@NonNullRef List<String> ids);

    void cancelUpload(@NonNullRef ChatEvent2 context);

    @NonNullRef
    ChatComposerAttachmentUpload uploadAttachment(@NonNullRef ChatComposerAttachmentInput input, @NonNullRef UploadOptions options);

    /**
     * Uses the Kotlin coroutine calling convention. The result is either returned directly or
     * delivered through the continuation, so the return type is a nullable Object.
     */
    @NullableRef
    Object fetchTurnResult(@NonNullRef ChatComposerSubmit submit,
                           @NonNullRef Continuation<? super Unit> continuation);

    /**
     * Holds no state. Both constructors do nothing, and callers share INSTANCE.
     */
    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults(0);

        public Defaults() {
        }

        public Defaults(int i) {
        }
    }
}
