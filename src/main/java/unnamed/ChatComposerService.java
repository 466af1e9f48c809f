package unnamed;

import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate;
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure;

import com.alibaba.dalrinia.core.ChatComposerDraftResult;
import com.alibaba.dalrinia.core.ChatComposerFailure;
import com.alibaba.dalrinia.core.MessagePart;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ChatComposerService {
    boolean applyPolicy(@NonNull3 SessionAction sessionAction, long startIndex, @NonNull3 ChatExecutionProjection projection);

    /**
     * This has the Kotlin suspend shape. The continuation resumes with a ChatAttachmentFailure or
     * null, and the returned Object may be the suspended marker.
     */
    @Nullable2
    Object addAttachment(@NonNull3 SessionAction sessionAction, @NonNull3 ChatAttachmentCandidate chatAttachmentCandidate, @NonNull3 Continuation<? super ChatAttachmentFailure> continuation);

    /**
     * The returned AutoCloseable belongs to the caller, who must keep it and close it.
     */
    @NonNull3
    AutoCloseable addDraftObserver(@NonNull3 Function1<? super ChatComposerSnapshot2, Unit> observer);

    void clearDraft(@NonNull3 SessionAction sessionKey);

    @NonNull3
    ChatComposerDraftInsertionOutcome createAttachment(@NonNull3 SessionAction sessionKey, long revision, @NonNull3 String text, int caretIndex, @NonNull3 ChatComposerDraftContent draftContent);

    @Nullable2
    ChatAttachmentFailure findFailure(@NonNull3 SessionAction sessionKey, boolean onlyActionable);

    @NonNull3
    ChatComposerSnapshot2 getSession(@NonNull3 SessionAction sessionKey, boolean trigger);

    @NonNull3
    String getDraftText(@NonNull3 SessionAction sessionKey);

    boolean hasDraft(@NonNull3 SessionAction sessionKey, @NonNull3 String draftId);

    int getPendingCount();

    @NonNull3
    ChatComposerDraftResult restoreDraft(@NonNull3 SessionAction sessionKey, @NonNull3 String revision);

    boolean removeAttachment(@NonNull3 SessionAction sessionKey, @NonNull3 String value);

    /**
     * Same suspend shape as addAttachment, keyed by attachmentId.
     */
    @Nullable2
    Object retryAttachment(@NonNull3 SessionAction sessionKey, @NonNull3 String attachmentId, @NonNull3 Continuation<? super ChatAttachmentFailure> continuation);

    /**
     * openSession is a suspend function that takes a Submission and produces a
     * CreatedChatSession. The continuation resumes with a ChatComposerFailure or null.
     */
    @Nullable2
    Object sendDraft(@NonNull3 SessionAction sessionKey, @NonNull3 String draftId, @NonNull3 String id, @NonNull3 Function2<? super Submission, ? super Continuation<? super CreatedChatSession>, ? extends Object> openSession, @NonNull3 Continuation<? super ChatComposerFailure> continuation);

    @NonNull3
    ChatComposerDraftResult replaceAttachments(@NonNull3 SessionAction sessionKey, long revision, @NonNull3 List<? extends MessagePart> draftContent);

    void shutdown();

    @NonNull3
    ChatComposerDraftResult updateDraft(@NonNull3 SessionAction sessionKey, @NonNull3 String text, @NonNull3 ChatComposerDraftContent chatComposerDraftContent);
}
