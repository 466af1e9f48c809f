/*
 * Immutable value for one page of chat content: a read status, an optional item id, the list of
 * parts, an optional turn model, an optional anchor string and an optional history window. Pages
 * are built by the constructor or by copy. copy$default fills each field whose mask bit is set
 * from an existing page, so a caller can change one field and keep the rest. equals, hashCode and
 * toString all cover the same six fields in constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadStatus;

import java.util.List;

public final class ChatContentPartPage {
    @NonNull
    public final ChatContentReadStatus status;
    @Nullable
    public final String itemId;
    @NonNull
    public final List<ChatContentPart> parts;
    @Nullable
    public final ChatTurnModel artifactPage;
    @Nullable
    public final String nextAnchor;
    @Nullable
    public final ChatContentHistory currentWindow;

    public ChatContentPartPage(@NonNull ChatContentReadStatus chatContentReadStatus, @Nullable String str, @NonNull List<ChatContentPart> list, @Nullable ChatTurnModel chatTurnModel, @Nullable String str2, @Nullable ChatContentHistory chatContentHistory) {
        this.status = chatContentReadStatus;
        this.itemId = str;
        this.parts = list;
        this.artifactPage = chatTurnModel;
        this.nextAnchor = str2;
        this.currentWindow = chatContentHistory;
    }

    /**
     * Each set bit in i takes that field from the existing page instead of the argument: 1 status,
     * 2 itemId, 4 parts, 8 artifactPage, 16 nextAnchor, 32 currentWindow. For example, i = 20 (4 +
     * 16) keeps the old parts and nextAnchor and uses the passed values for the other four. obj is
     * not read.
     */
    public static ChatContentPartPage copy$default(ChatContentPartPage chatContentPartPage, ChatContentReadStatus chatContentReadStatus, String str, List list, ChatTurnModel chatTurnModel, String str2, ChatContentHistory chatContentHistory, int i, Object obj) {
        if ((i & 1) != 0) {
            chatContentReadStatus = chatContentPartPage.status;
        }
        if ((i & 2) != 0) {
            str = chatContentPartPage.itemId;
        }
        if ((i & 4) != 0) {
            list = chatContentPartPage.parts;
        }
        if ((i & 8) != 0) {
            chatTurnModel = chatContentPartPage.artifactPage;
        }
        if ((i & 16) != 0) {
            str2 = chatContentPartPage.nextAnchor;
        }
        if ((i & 32) != 0) {
            chatContentHistory = chatContentPartPage.currentWindow;
        }
        return chatContentPartPage.copy(chatContentReadStatus, str, list, chatTurnModel, str2, chatContentHistory);
    }

    @NonNull
    public final ChatContentReadStatus component1() {
        return this.status;
    }

    @Nullable
    public final String component2() {
        return this.itemId;
    }

    @NonNull
    public final List<ChatContentPart> component3() {
        return this.parts;
    }

    @Nullable
    public final ChatTurnModel component4() {
        return this.artifactPage;
    }

    @Nullable
    public final String component5() {
        return this.nextAnchor;
    }

    @Nullable
    public final ChatContentHistory component6() {
        return this.currentWindow;
    }

    @NonNull
    public final ChatContentPartPage copy(@NonNull ChatContentReadStatus status, @Nullable String itemId, @NonNull List<ChatContentPart> parts, @Nullable ChatTurnModel artifactPage, @Nullable String nextAnchor, @Nullable ChatContentHistory currentWindow) {
        return new ChatContentPartPage(status, itemId, parts, artifactPage, nextAnchor, currentWindow);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChatContentPartPage chatContentPartPage)) {
            return false;
        }
        // status is compared by reference with ==, and the other five fields through
        // Equality.areEqual.
        return this.status == chatContentPartPage.status && Equality.areEqual(this.itemId, chatContentPartPage.itemId) && Equality.areEqual(this.parts, chatContentPartPage.parts) && Equality.areEqual(this.artifactPage, chatContentPartPage.artifactPage) && Equality.areEqual(this.nextAnchor, chatContentPartPage.nextAnchor) && Equality.areEqual(this.currentWindow, chatContentPartPage.currentWindow);
    }

    @Nullable
    public final ChatTurnModel getArtifactPage() {
        return this.artifactPage;
    }

    @Nullable
    public final ChatContentHistory getCurrentWindow() {
        return this.currentWindow;
    }

    @Nullable
    public final String getItemId() {
        return this.itemId;
    }

    @Nullable
    public final String getNextAnchor() {
        return this.nextAnchor;
    }

    @NonNull
    public final List<ChatContentPart> getParts() {
        return this.parts;
    }

    @NonNull
    public final ChatContentReadStatus getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Follows the usual 31-multiplier chain, with each null field adding 0. For example, a
        // status hash of 2 and a null itemId give (2 * 31 + 0) * 31 = 1922 before the parts are
        // mixed in.
        int hashCode = ((this.status.hashCode() * 31) + (this.itemId == null ? 0 : this.itemId.hashCode())) * 31;
        // The running value and the multiplier go to HashCodes.mix together with the parts list.
        // The last three fields are folded in after that.
        int partsHash = HashCodes.mix(this.parts, hashCode, 31);
        ChatTurnModel chatTurnModel = this.artifactPage;
        int hashCode2 = (partsHash + (chatTurnModel == null ? 0 : chatTurnModel.hashCode())) * 31;
        String str = this.nextAnchor;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        ChatContentHistory chatContentHistory = this.currentWindow;
        return hashCode3 + (chatContentHistory != null ? chatContentHistory.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatContentPartPage(status=" + this.status + ", itemId=" + this.itemId + ", parts=" + this.parts + ", artifactPage=" + this.artifactPage + ", nextAnchor=" + this.nextAnchor + ", currentWindow=" + this.currentWindow + ")";
    }
}
