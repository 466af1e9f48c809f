/*
 * Holds one page of chat message content as a mutable value object: display state, render page,
 * read status, item id, content parts, markdown and artifact views, and the next-page anchor and
 * window. Fields are public and have setters, so instances are changed in place as well as rebuilt
 * through copy and copyWithDefaults. equals and hashCode read all nine fields, so their results
 * change whenever a field is reassigned.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatContentReadStatus;
import com.alibaba.dalrinia.core.ChatMessageDisplayState;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatContentPage {

	/**
	 * Companion holds an empty Defaults with no state; nothing in this class reads it.
	 */
	@NonNull
	public static final Defaults Companion = new Defaults(0);

	@Nullable
	public ChatMessageDisplayState displayState;

	@Nullable
	public ChatContentRenderPage renderPage;

	/**
	 * Marked non-null but assigned without a check; hashCode calls status.hashCode() directly, so
	 * a null here throws NullPointerException there.
	 */
	@NonNull
	public ChatContentReadStatus status;

	@Nullable
	public String itemId;

	/**
	 * The list reference is kept as given, not copied, so later changes to the caller's list show
	 * through getParts and change equals and hashCode.
	 */
	@NonNull
	public List<ChatContentPartRecord> parts;

	@Nullable
	public ChatMarkdownProjection markdownProjection;

	@Nullable
	public ChatArtifactPage artifactPage;

	@Nullable
	public String nextAnchor;

	@Nullable
	public ChatContentWindow currentWindow;

	/**
	 * Assigns each argument straight to its field in order; no validation happens here, and
	 * defaults are applied only by the marker constructor and copyWithDefaults.
	 */
	public ChatContentPage(@Nullable ChatMessageDisplayState chatMessageDisplayState, @Nullable ChatContentRenderPage chatContentRenderPage, @NonNull ChatContentReadStatus chatContentReadStatus, @Nullable String itemId, @NonNull List<ChatContentPartRecord> list, @Nullable ChatMarkdownProjection chatMarkdownProjection, @Nullable ChatArtifactPage chatArtifactPage, @Nullable String nextAnchor, @Nullable ChatContentWindow chatContentWindow) {
		this.displayState = chatMessageDisplayState;
		this.renderPage = chatContentRenderPage;
		this.status = chatContentReadStatus;
		this.itemId = itemId;
		this.parts = list;
		this.markdownProjection = chatMarkdownProjection;
		this.artifactPage = chatArtifactPage;
		this.nextAnchor = nextAnchor;
		this.currentWindow = chatContentWindow;
	}

	/**
	 * Each set bit in i keeps the source page's field instead of the argument: 1 displayState, 2
	 * renderPage, 4 status, 8 itemId, 16 parts, 32 markdownProjection, 64 artifactPage, 128
	 * nextAnchor, 256 currentWindow. For example i = 144 (16 + 128) keeps parts and nextAnchor
	 * from chatContentPartPage and takes the other seven from the arguments. obj is ignored.
	 */
	public static ChatContentPage copyWithDefaults(ChatContentPage chatContentPartPage, ChatMessageDisplayState chatMessageDisplayState, ChatContentRenderPage chatContentRenderPage, ChatContentReadStatus chatContentReadStatus, String itemId, List list, ChatMarkdownProjection chatMarkdownProjection, ChatArtifactPage chatArtifactPage, String nextAnchor, ChatContentWindow chatContentWindow, int i, Object obj) {
		return chatContentPartPage.copy((i & 1) != 0 ? chatContentPartPage.displayState : chatMessageDisplayState, (i & 2) != 0 ? chatContentPartPage.renderPage : chatContentRenderPage, (i & 4) != 0 ? chatContentPartPage.status : chatContentReadStatus, (i & 8) != 0 ? chatContentPartPage.itemId : itemId, (i & 16) != 0 ? chatContentPartPage.parts : list, (i & 32) != 0 ? chatContentPartPage.markdownProjection : chatMarkdownProjection, (i & 64) != 0 ? chatContentPartPage.artifactPage : chatArtifactPage, (i & 128) != 0 ? chatContentPartPage.nextAnchor : nextAnchor, (i & 256) != 0 ? chatContentPartPage.currentWindow : chatContentWindow);
	}

	public final void setParts(@NonNull List<ChatContentPartRecord> list) {
		// Replaces the reference without copying; since equals and hashCode include parts, a page
		// stored as a hash key must not be changed this way while stored.
		this.parts = list;
	}

	public final void setRenderPage(@Nullable ChatContentRenderPage chatContentRenderPage) {
		this.renderPage = chatContentRenderPage;
	}

	public final void setStatus(@NonNull ChatContentReadStatus chatContentReadStatus) {
		this.status = chatContentReadStatus;
	}

	@Nullable
	public final ChatMessageDisplayState getDisplayState() {
		return this.displayState;
	}

	@Nullable
	public final ChatContentRenderPage getRenderPage() {
		return this.renderPage;
	}

	@NonNull
	public final ChatContentReadStatus getStatus() {
		return this.status;
	}

	@Nullable
	public final String getItemId() {
		return this.itemId;
	}

	@NonNull
	public final List<ChatContentPartRecord> getParts() {
		return this.parts;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChatContentPage)) {
			return false;
		}
		ChatContentPage chatContentPartPage = (ChatContentPage) obj;
		// displayState and status are compared with ==, by reference, while the other seven fields
		// go through Equality.areEqual, so two pages match only if all nine agree.
		return this.displayState == chatContentPartPage.displayState && Equality.areEqual(this.renderPage, chatContentPartPage.renderPage) && this.status == chatContentPartPage.status && Equality.areEqual(this.itemId, chatContentPartPage.itemId) && Equality.areEqual(this.parts, chatContentPartPage.parts) && Equality.areEqual(this.markdownProjection, chatContentPartPage.markdownProjection) && Equality.areEqual(this.artifactPage, chatContentPartPage.artifactPage) && Equality.areEqual(this.nextAnchor, chatContentPartPage.nextAnchor) && Equality.areEqual(this.currentWindow, chatContentPartPage.currentWindow);
	}

	@Nullable
	public final ChatMarkdownProjection getMarkdownProjection() {
		return this.markdownProjection;
	}

	@Nullable
	public final ChatArtifactPage getArtifactPage() {
		return this.artifactPage;
	}

	@Nullable
	public final String getNextAnchor() {
		return this.nextAnchor;
	}

	@Override
	public int hashCode() {
		// Each step adds the next field's hash, with 0 for null, and multiplies by 31, following
		// the field order of equals; status has no null guard.
		int result = (this.displayState == null ? 0 : this.displayState.hashCode()) * 31;
		result = (result + (this.renderPage == null ? 0 : this.renderPage.hashCode())) * 31;
		result = (this.status.hashCode() + result) * 31;
		result = (result + (this.itemId == null ? 0 : this.itemId.hashCode())) * 31;
		// The running result and multiplier 31 are handed to HashCodes.listHash, and its return
		// value is what the next step continues from.
		result = HashCodes.listHash(this.parts, result, 31);
		result = (result + (this.markdownProjection == null ? 0 : this.markdownProjection.hashCode())) * 31;
		result = (result + (this.artifactPage == null ? 0 : this.artifactPage.hashCode())) * 31;
		result = (result + (this.nextAnchor == null ? 0 : this.nextAnchor.hashCode())) * 31;
		// The last field is added without a final multiply.
		return result + (this.currentWindow != null ? this.currentWindow.hashCode() : 0);
	}

	@Nullable
	public final ChatContentWindow getCurrentWindow() {
		return this.currentWindow;
	}

	/**
	 * Builds a fresh page from exactly the given arguments; unlike copyWithDefaults it takes
	 * nothing from this instance.
	 */
	@NonNull
	public final ChatContentPage copy(@Nullable ChatMessageDisplayState chatMessageDisplayState, @Nullable ChatContentRenderPage chatContentRenderPage, @NonNull ChatContentReadStatus chatContentReadStatus, @Nullable String itemId, @NonNull List<ChatContentPartRecord> list, @Nullable ChatMarkdownProjection chatMarkdownProjection, @Nullable ChatArtifactPage chatArtifactPage, @Nullable String nextAnchor, @Nullable ChatContentWindow chatContentWindow) {
		return new ChatContentPage(chatMessageDisplayState, chatContentRenderPage, chatContentReadStatus, itemId, list, chatMarkdownProjection, chatArtifactPage, nextAnchor, chatContentWindow);
	}

	/**
	 * Returns the same field as getArtifactPage; the short-named getters below each mirror one of
	 * the longer ones above.
	 */
	@Nullable
	public final ChatArtifactPage getArtifact() {
		return this.artifactPage;
	}

	@Nullable
	public final ChatContentWindow getWindow() {
		return this.currentWindow;
	}

	@Nullable
	public final ChatMessageDisplayState getState() {
		return this.displayState;
	}

	@Nullable
	public final String getId() {
		return this.itemId;
	}

	@Nullable
	public final ChatMarkdownProjection getProjection() {
		return this.markdownProjection;
	}

	@Nullable
	public final String getAnchor() {
		return this.nextAnchor;
	}

	@NonNull
	public final List<ChatContentPartRecord> getPartList() {
		return this.parts;
	}

	@Nullable
	public final ChatContentRenderPage getPage() {
		return this.renderPage;
	}

	@NonNull
	public final ChatContentReadStatus getReadStatus() {
		return this.status;
	}

	@Override
	@NonNull
	public String toString() {
		return "ChatContentPartPage(displayState=" + this.displayState + ", renderPage=" + this.renderPage + ", status=" + this.status + ", itemId=" + this.itemId + ", parts=" + this.parts + ", markdownProjection=" + this.markdownProjection + ", artifactPage=" + this.artifactPage + ", nextAnchor=" + this.nextAnchor + ", currentWindow=" + this.currentWindow + ")";
	}

	public final void setArtifactPage(@Nullable ChatArtifactPage chatArtifactPage) {
		this.artifactPage = chatArtifactPage;
	}

	public final void setCurrentWindow(@Nullable ChatContentWindow chatContentWindow) {
		this.currentWindow = chatContentWindow;
	}

	public final void setDisplayState(@Nullable ChatMessageDisplayState chatMessageDisplayState) {
		this.displayState = chatMessageDisplayState;
	}

	public final void setItemId(@Nullable String itemId) {
		this.itemId = itemId;
	}

	public final void setMarkdownProjection(@Nullable ChatMarkdownProjection chatMarkdownProjection) {
		this.markdownProjection = chatMarkdownProjection;
	}

	public final void setNextAnchor(@Nullable String nextAnchor) {
		this.nextAnchor = nextAnchor;
	}

	public ChatContentPage(ChatMessageDisplayState chatMessageDisplayState, ChatContentRenderPage chatContentRenderPage, ChatContentReadStatus chatContentReadStatus, String itemId, List list, ChatMarkdownProjection chatMarkdownProjection, ChatArtifactPage chatArtifactPage, String nextAnchor, ChatContentWindow chatContentWindow, int i, DefaultConstructorMarker constructorMarker) {
		// Only bit 2 is honored: it replaces renderPage with null; other bits in i and the marker
		// are ignored, so the remaining arguments pass through unchanged. For example i = 3 still
		// keeps chatMessageDisplayState.
		this(chatMessageDisplayState, (i & 2) != 0 ? null : chatContentRenderPage, chatContentReadStatus, itemId, list, chatMarkdownProjection, chatArtifactPage, nextAnchor, chatContentWindow);
	}

	/**
	 * Stateless holder whose three constructors do nothing; the int and marker overloads differ
	 * only in signature.
	 */
	public static final class Defaults {
		public Defaults() {
		}

		public Defaults(DefaultConstructorMarker constructorMarker) {
		}

		public Defaults(int i) {
		}
	}
}
