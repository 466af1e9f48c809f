/*
 * Declares the per-session chat composer contract: draft text and content, attachments and sending
 * are all keyed by a SessionAction, and draft snapshots reach observers as ChatComposerSnapshot2
 * values. addAttachment, retryAttachment and sendDraft are Kotlin suspend functions seen from
 * Java. Each takes a trailing Continuation and returns Object, which is either the result or the
 * coroutine suspension marker; when it suspends, the result arrives through the continuation
 * instead. Draft edits report through ChatComposerDraftResult or
 * ChatComposerDraftInsertionOutcome, both declared non-null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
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
    boolean applyPolicy(@NonNull SessionAction sessionAction, long startIndex, @NonNull ChatExecutionProjection projection);

    @Nullable
    Object addAttachment(@NonNull SessionAction sessionAction, @NonNull ChatAttachmentCandidate chatAttachmentCandidate, @NonNull Continuation<? super ChatAttachmentFailure> continuation);

    @NonNull
    AutoCloseable addDraftObserver(@NonNull Function1<? super ChatComposerSnapshot2, Unit> observer);

    void clearDraft(@NonNull SessionAction sessionKey);

    @NonNull
    ChatComposerDraftInsertionOutcome createAttachment(@NonNull SessionAction sessionKey, long revision, @NonNull String text, int caretIndex, @NonNull ChatComposerDraftContent draftContent);

    /**
     * Declared nullable, so callers must handle a session that yields no ChatAttachmentFailure.
     */
    @Nullable
    ChatAttachmentFailure findFailure(@NonNull SessionAction sessionKey, boolean onlyActionable);

    @NonNull
    ChatComposerSnapshot2 getSession(@NonNull SessionAction sessionKey, boolean trigger);

    @NonNull
    String getDraftText(@NonNull SessionAction sessionKey);

    boolean hasDraft(@NonNull SessionAction sessionKey, @NonNull String draftId);

    int getPendingCount();

    @NonNull
    ChatComposerDraftResult restoreDraft(@NonNull SessionAction sessionKey, @NonNull String revision);

    boolean removeAttachment(@NonNull SessionAction sessionKey, @NonNull String value);

    @Nullable
    Object retryAttachment(@NonNull SessionAction sessionKey, @NonNull String attachmentId, @NonNull Continuation<? super ChatAttachmentFailure> continuation);

    /**
     * openSession is a suspend function that takes a Submission and produces a
     * CreatedChatSession. The continuation resumes with a ChatComposerFailure or null.
     */
    @Nullable
    Object sendDraft(@NonNull SessionAction sessionKey, @NonNull String draftId, @NonNull String id, @NonNull Function2<? super Submission, ? super Continuation<? super CreatedChatSession>, ? extends Object> openSession, @NonNull Continuation<? super ChatComposerFailure> continuation);

    @NonNull
    ChatComposerDraftResult replaceAttachments(@NonNull SessionAction sessionKey, long revision, @NonNull List<? extends MessagePart> draftContent);

    void shutdown();

    @NonNull
    ChatComposerDraftResult updateDraft(@NonNull SessionAction sessionKey, @NonNull String text, @NonNull ChatComposerDraftContent chatComposerDraftContent);
}
