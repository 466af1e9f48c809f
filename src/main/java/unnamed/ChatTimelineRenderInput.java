/*
 * Immutable bundle of the inputs for one chat timeline render, from the session and its rows to
 * the website card and publication action. It follows the Kotlin data-class shape: the constructor
 * stores each argument, accessors hand the fields back, copy and copy$default build changed
 * instances, and equals, hashCode and toString cover all twelve fields in declaration order.
 * sameContentAs is a separate change check that treats the rows list by identity rather than by
 * contents.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;
import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState;
import cn.dalrinia.mobile.android.biz.chat.state.ChatMessageTail;
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState;

import com.alibaba.dalrinia.core.WebsitePublicationAction;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatTimelineRenderInput {
    @Nullable
    public final String sessionId;
    /**
     * Held exactly as passed in. sameContentAs compares this reference, so a rows list rebuilt
     * with equal contents still counts as changed there, though equals treats the two inputs as
     * equal.
     */
    @NonNull
    public final List<ChatRow> rows;
    @NonNull
    public final List<ChatMessageTail> messageTails;
    /**
     * Must not be null, because hashCode calls its hashCode with no guard. Both equals and
     * sameContentAs compare it with == rather than through Equality.
     */
    @NonNull
    public final ChatRestartAcpState restartAcpState;
    /**
     * Boxed so that null stays distinct from 0. Both contribute 0 to hashCode, but equals tells
     * them apart.
     */
    @Nullable
    public final Integer landingReservePx;
    @Nullable
    public final String landingReserveStableId;
    @Nullable
    public final ChatUiState.PendingQuestion pendingQuestion;
    public final boolean artifactsEnabled;
    /**
     * Passed to StringHashCombiner in hashCode with no null guard, unlike the nullable string
     * fields, which add 0 when null.
     */
    @NonNull
    public final String imageFallbackTitle;
    @Nullable
    public final String webPreviewAnchor;
    @Nullable
    public final Card websiteCard;
    /**
     * Compared with == in both equals and sameContentAs, and hashed with a null guard as the last
     * field.
     */
    @Nullable
    public final WebsitePublicationAction websitePublicationAction;

    /**
     * Stores every argument as given, with no checks and no copies, so both lists stay shared with
     * the caller. The cast on list only narrows the wildcard element type for storage.
     */
    public ChatTimelineRenderInput(@Nullable
    String str, @NonNull
    List<? extends ChatRow> list, @NonNull
    List<ChatMessageTail> list2, @NonNull
    ChatRestartAcpState chatRestartAcpState, @Nullable
    Integer num, @Nullable
    String str2, @Nullable
    ChatUiState.PendingQuestion pendingQuestion, boolean z2, @NonNull
    String str3, @Nullable
    String str4, @Nullable
    Card card, @Nullable
    WebsitePublicationAction websitePublicationAction) {
        this.sessionId = str;
        this.rows = (List<ChatRow>) list;
        this.messageTails = list2;
        this.restartAcpState = chatRestartAcpState;
        this.landingReservePx = num;
        this.landingReserveStableId = str2;
        this.pendingQuestion = pendingQuestion;
        this.artifactsEnabled = z2;
        this.imageFallbackTitle = str3;
        this.webPreviewAnchor = str4;
        this.websiteCard = card;
        this.websitePublicationAction = websitePublicationAction;
    }

    /**
     * Bit n of i2 (value 1 << n) keeps this instance's value for the n-th parameter in place of
     * the argument. For example, i2 = 130 (2 + 128) keeps rows and artifactsEnabled and takes the
     * other ten values from the arguments. i2 = 0 uses every argument, and 4095 reproduces every
     * field of the source.
     */
    public static ChatTimelineRenderInput copy$default(ChatTimelineRenderInput chatTimelineRenderInput, String str, List list, List list2, ChatRestartAcpState chatRestartAcpState, Integer num, String str2, ChatUiState.PendingQuestion pendingQuestion, boolean z2, String str3, String str4, Card card, WebsitePublicationAction websitePublicationAction, int i2, Object obj) {
        return chatTimelineRenderInput.copy((i2 & 1) != 0 ? chatTimelineRenderInput.sessionId : str, (i2 & 2) != 0 ? chatTimelineRenderInput.rows : list, (i2 & 4) != 0 ? chatTimelineRenderInput.messageTails : list2, (i2 & 8) != 0 ? chatTimelineRenderInput.restartAcpState : chatRestartAcpState, (i2 & 16) != 0 ? chatTimelineRenderInput.landingReservePx : num, (i2 & 32) != 0 ? chatTimelineRenderInput.landingReserveStableId : str2, (i2 & 64) != 0 ? chatTimelineRenderInput.pendingQuestion : pendingQuestion, (i2 & 128) != 0 ? chatTimelineRenderInput.artifactsEnabled : z2, (i2 & 256) != 0 ? chatTimelineRenderInput.imageFallbackTitle : str3, (i2 & 512) != 0 ? chatTimelineRenderInput.webPreviewAnchor : str4, (i2 & 1024) != 0 ? chatTimelineRenderInput.websiteCard : card, (i2 & 2048) != 0 ? chatTimelineRenderInput.websitePublicationAction : websitePublicationAction);
    }

    /**
     * component1 through component12 return the fields in constructor order for destructuring. The
     * get accessors further down return the same fields under other names.
     */
    @Nullable
    public final String component1() {
        return this.sessionId;
    }

    @NonNull
    public final List<ChatRow> component2() {
        return this.rows;
    }

    @NonNull
    public final List<ChatMessageTail> component3() {
        return this.messageTails;
    }

    @NonNull
    public final ChatRestartAcpState component4() {
        return this.restartAcpState;
    }

    @Nullable
    public final Integer component5() {
        return this.landingReservePx;
    }

    @Nullable
    public final String component6() {
        return this.landingReserveStableId;
    }

    @Nullable
    public final ChatUiState.PendingQuestion component7() {
        return this.pendingQuestion;
    }

    public final boolean component8() {
        return this.artifactsEnabled;
    }

    @NonNull
    public final String component9() {
        return this.imageFallbackTitle;
    }

    @Nullable
    public final String component10() {
        return this.webPreviewAnchor;
    }

    @Nullable
    public final Card component11() {
        return this.websiteCard;
    }

    @Nullable
    public final WebsitePublicationAction component12() {
        return this.websitePublicationAction;
    }

    /**
     * Builds a new instance from all twelve arguments and reads nothing from this one;
     * copy$default adds the take-from-this behaviour.
     */
    @NonNull
    public final ChatTimelineRenderInput copy(@Nullable String str, @NonNull List<? extends ChatRow> list, @NonNull List<ChatMessageTail> list2, @NonNull ChatRestartAcpState chatRestartAcpState, @Nullable Integer num, @Nullable String str2, @Nullable ChatUiState.PendingQuestion pendingQuestion, boolean z2, @NonNull String str3, @Nullable String str4, @Nullable Card card, @Nullable WebsitePublicationAction websitePublicationAction) {
        return new ChatTimelineRenderInput(str, list, list2, chatRestartAcpState, num, str2, pendingQuestion, z2, str3, str4, card, websitePublicationAction);
    }

    /**
     * Checks the fields in declaration order and stops at the first difference. restartAcpState,
     * artifactsEnabled and websitePublicationAction use ==, and the rest go through
     * Equality.areEqual, so two inputs holding distinct but equal row lists are equal here.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatTimelineRenderInput)) {
            return false;
        }
        ChatTimelineRenderInput chatTimelineRenderInput = (ChatTimelineRenderInput) obj;
        if (!Equality.areEqual(this.sessionId, chatTimelineRenderInput.sessionId)) {
            return false;
        }
        if (!Equality.areEqual(this.rows, chatTimelineRenderInput.rows)) {
            return false;
        }
        if (!Equality.areEqual(this.messageTails, chatTimelineRenderInput.messageTails)) {
            return false;
        }
        if (this.restartAcpState != chatTimelineRenderInput.restartAcpState) {
            return false;
        }
        if (!Equality.areEqual(this.landingReservePx, chatTimelineRenderInput.landingReservePx)) {
            return false;
        }
        if (!Equality.areEqual(this.landingReserveStableId, chatTimelineRenderInput.landingReserveStableId)) {
            return false;
        }
        if (!Equality.areEqual(this.pendingQuestion, chatTimelineRenderInput.pendingQuestion)) {
            return false;
        }
        if (this.artifactsEnabled != chatTimelineRenderInput.artifactsEnabled) {
            return false;
        }
        if (!Equality.areEqual(this.imageFallbackTitle, chatTimelineRenderInput.imageFallbackTitle)) {
            return false;
        }
        if (!Equality.areEqual(this.webPreviewAnchor, chatTimelineRenderInput.webPreviewAnchor)) {
            return false;
        }
        if (!Equality.areEqual(this.websiteCard, chatTimelineRenderInput.websiteCard)) {
            return false;
        }
        return this.websitePublicationAction == chatTimelineRenderInput.websitePublicationAction;
    }

    /**
     * These get accessors return the same values as the matching componentN methods and add no
     * logic of their own.
     */
    @Nullable
    public final WebsitePublicationAction getPublicationAction() {
        return this.websitePublicationAction;
    }

    @Nullable
    public final Integer getLandingReserve() {
        return this.landingReservePx;
    }

    @Nullable
    public final String getLandingReserveId() {
        return this.landingReserveStableId;
    }

    public final boolean getArtifactsEnabled() {
        return this.artifactsEnabled;
    }

    @NonNull
    public final String getImageFallback() {
        return this.imageFallbackTitle;
    }

    @NonNull
    public final List<ChatRow> getRowsList() {
        return this.rows;
    }

    @NonNull
    public final List<ChatMessageTail> getMessageTailsList() {
        return this.messageTails;
    }

    /**
     * Compares against {@code chatTimelineRenderInput}, or against {@code fallback} when it is null.
     * Rows are compared by reference.
     */
    public final boolean sameContentAs(@Nullable ChatTimelineRenderInput fallback, @Nullable ChatTimelineRenderInput chatTimelineRenderInput) {
        // When both arguments are null there is nothing to compare, and the result is false.
        // Otherwise a null second argument is replaced by fallback before comparing.
        if (chatTimelineRenderInput == null) {
            if (fallback == null) {
                return false;
            }
            chatTimelineRenderInput = fallback;
        }
        // rows is checked first and by identity, so a rebuilt list fails fast without walking its
        // elements. Every other field is compared as in equals. Example: the same rows list with
        // all else equal gives true, while an equal copy of that list gives false.
        return this.rows == chatTimelineRenderInput.rows && Equality.areEqual(this.sessionId, chatTimelineRenderInput.sessionId) && Equality.areEqual(this.messageTails, chatTimelineRenderInput.messageTails) && this.restartAcpState == chatTimelineRenderInput.restartAcpState && Equality.areEqual(this.landingReservePx, chatTimelineRenderInput.landingReservePx) && Equality.areEqual(this.landingReserveStableId, chatTimelineRenderInput.landingReserveStableId) && Equality.areEqual(this.pendingQuestion, chatTimelineRenderInput.pendingQuestion) && this.artifactsEnabled == chatTimelineRenderInput.artifactsEnabled && Equality.areEqual(this.imageFallbackTitle, chatTimelineRenderInput.imageFallbackTitle) && Equality.areEqual(this.webPreviewAnchor, chatTimelineRenderInput.webPreviewAnchor) && Equality.areEqual(this.websiteCard, chatTimelineRenderInput.websiteCard) && this.websitePublicationAction == chatTimelineRenderInput.websitePublicationAction;
    }

    @Nullable
    public final ChatUiState.PendingQuestion getPendingQuestionValue() {
        return this.pendingQuestion;
    }

    @NonNull
    public final ChatRestartAcpState getRestartState() {
        return this.restartAcpState;
    }

    @Nullable
    public final String getPreviewAnchor() {
        return this.webPreviewAnchor;
    }

    @Nullable
    public final Card getWebsiteCardValue() {
        return this.websiteCard;
    }

    @Nullable
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and each nullable field adds 0
        // when null. The two lists, the boolean and imageFallbackTitle go through the combiner
        // helpers, with 31 passed as the multiplier.
        int a2 = HashCombiner.combine(this.messageTails, HashCombiner.combine(this.rows, (this.sessionId == null ? 0 : this.sessionId.hashCode()) * 31, 31), 31);
        int hashCode = (((this.restartAcpState.hashCode() + a2) * 31) + (this.landingReservePx == null ? 0 : this.landingReservePx.hashCode())) * 31;
        String str = this.landingReserveStableId;
        int hashCode2 = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + (this.pendingQuestion == null ? 0 : this.pendingQuestion.hashCode())) * 31;
        int c2 = StringHashCombiner.combine(this.imageFallbackTitle, BooleanHashCombiner.combine(this.artifactsEnabled, hashCode2, 31), 31);
        String str2 = this.webPreviewAnchor;
        int hashCode3 = (c2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        Card card = this.websiteCard;
        int hashCode4 = (hashCode3 + (card == null ? 0 : card.hashCode())) * 31;
        WebsitePublicationAction websitePublicationAction2 = this.websitePublicationAction;
        return hashCode4 + (websitePublicationAction2 != null ? websitePublicationAction2.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        String str = this.sessionId;
        List<ChatRow> list = this.rows;
        List<ChatMessageTail> list2 = this.messageTails;
        ChatRestartAcpState chatRestartAcpState = this.restartAcpState;
        Integer num = this.landingReservePx;
        String str2 = this.landingReserveStableId;
        ChatUiState.PendingQuestion pendingQuestion2 = this.pendingQuestion;
        boolean z2 = this.artifactsEnabled;
        String str3 = this.imageFallbackTitle;
        String str4 = this.webPreviewAnchor;
        Card card = this.websiteCard;
        WebsitePublicationAction websitePublicationAction2 = this.websitePublicationAction;
        // Lists all twelve fields in declaration order as name=value. String concatenation prints
        // null fields as null.
        return "ChatTimelineRenderInput(sessionId=" + str + ", rows=" + list + ", messageTails=" + list2 + ", restartAcpState=" + chatRestartAcpState + ", landingReservePx=" + num + ", landingReserveStableId=" + str2 + ", pendingQuestion=" + pendingQuestion2 + ", artifactsEnabled=" + z2 + ", imageFallbackTitle=" + str3 + ", webPreviewAnchor=" + str4 + ", websiteCard=" + card + ", websitePublicationAction=" + websitePublicationAction2 + ")";
    }

    // Default-argument constructor: bit 0x800 of the mask leaves websitePublicationAction null
    public ChatTimelineRenderInput(String str, List list, List list2, ChatRestartAcpState chatRestartAcpState, Integer num, String str2, ChatUiState.PendingQuestion pendingQuestion, boolean z2, String str3, String str4, Card card, WebsitePublicationAction websitePublicationAction, int i2, DefaultConstructorMarker marker) {
        // Only bit 0x800 of i2 is read here. Every other argument is passed through unchanged,
        // whatever the other bits hold.
        this(str, list, list2, chatRestartAcpState, num, str2, pendingQuestion, z2, str3, str4, card, (i2 & 0x800) != 0 ? null : websitePublicationAction);
    }
}
