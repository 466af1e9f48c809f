/*
 * Declares a chat composer service in which most operations take a ChatEvent2 context as their
 * first argument and act on the drafts, turns, attachments and realtime or turn state tied to it.
 * The operations with no context are submitCommand, whose ChatComposerStopCommand carries its own
 * ChatEvent2, plus shutdown, id normalization, attachment upload and the coroutine-style
 * turn-result fetch. Outcomes come back either as booleans or as result objects such as
 * ChatComposerDraftResult, ChatComposerDraftInsertionOutcome and AttachmentOutcome.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.ChatComposerAttachmentUpload;
import com.alibaba.dalrinia.core.ChatComposerDraftResult;
import com.alibaba.dalrinia.core.ChatComposerRealtimeState;
import com.alibaba.dalrinia.core.ChatComposerTurnState;
import com.alibaba.dalrinia.core.ChatEvent2;
import com.alibaba.dalrinia.core.MessagePart;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ChatComposerService2 {
    /**
     * Shared constant that points at the Defaults singleton; Defaults holds no state.
     */
    @NonNull
    public static final Defaults DEFAULTS = Defaults.INSTANCE;

    boolean consumeEffect(@NonNull ChatEvent2 context, @NonNull String id);

    boolean sendTurn(@NonNull ChatEvent2 context, long turnId, @NonNull TurnRequest request);

    boolean hasDraft(@NonNull ChatEvent2 context, @NonNull String draftId);

    @NonNull
    ChatComposerSnapshot openDraftSession(@NonNull ChatEvent2 context, boolean flag);

    @NonNull
    ChatComposerDraftResult loadDraft(@NonNull ChatEvent2 context, @NonNull String draftId);

    void submitCommand(@NonNull ChatComposerStopCommand command);

    @NonNull
    String getDraftText(@NonNull ChatEvent2 context);

    @NonNull
    ChatComposerDraftResult saveDraftAttachments(@NonNull ChatEvent2 context, long draftId, @NonNull List<? extends MessagePart> parts);

    @NonNull
    ChatComposerDraftInsertionOutcome createMessage(@NonNull ChatEvent2 context, long messageId, @NonNull String text, int position, @NonNull ChatComposerDraftContent content);

    @NonNull
    AttachmentOutcome prepareAttachments(@NonNull ChatEvent2 context, @NonNull List<ChatListeningAttachmentCandidate> candidates);

    boolean removeAttachment(@NonNull ChatEvent2 context, @NonNull String uploadId);

    boolean transitionState(@NonNull ChatEvent2 context, @NonNull ChatComposerRealtimeState realtimeState, @NonNull ChatComposerTurnState turnState);

    @NonNull
    ChatComposerDraftResult updateDraft(@NonNull ChatEvent2 context, @NonNull String draftId, @NonNull ChatComposerDraftContent content);

    boolean setDraftText(@NonNull ChatEvent2 context, @NonNull String draftId);

    void shutdown();

    @NonNull
    List<String> normalizeIds(@NonNull List<String> ids);

    void cancelUpload(@NonNull ChatEvent2 context);

    @NonNull
    ChatComposerAttachmentUpload uploadAttachment(@NonNull ChatComposerAttachmentInput input, @NonNull UploadOptions options);

    /**
     * This is the Java view of a Kotlin suspend function: the caller supplies a Continuation, and
     * the untyped, nullable return is either the result or the coroutine-suspended marker.
     */
    @Nullable
    Object fetchTurnResult(@NonNull ChatComposerSubmit submit,
                           @NonNull Continuation<? super Unit> continuation);

    /**
     * Both constructors do nothing, and the int argument is ignored.
     */
    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults(0);

        public Defaults() {
        }

        public Defaults(int i) {
        }
    }
}
