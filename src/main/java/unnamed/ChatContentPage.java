package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ChatContentReadStatus;
import com.alibaba.dalrinia.core.ChatMessageDisplayState;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Mutable page holder. equals and hashCode read all nine fields, so mutating a page while it sits
 * in a hash-based collection makes it unfindable.
 */
public final class ChatContentPage {

	@NonNull
	public static final Defaults Companion = new Defaults(0);

	@NullableValue
	public ChatMessageDisplayState displayState;

	@NullableValue
	public ChatContentRenderPage renderPage;

	@NonNull
	public ChatContentReadStatus status;

	@NullableValue
	public String itemId;

	@NonNull
	public List<ChatContentPartRecord> parts;

	@NullableValue
	public ChatMarkdownProjection markdownProjection;

	@NullableValue
	public ChatArtifactPage artifactPage;

	@NullableValue
	public String nextAnchor;

	@NullableValue
	public ChatContentWindow currentWindow;

	public ChatContentPage(@NullableValue ChatMessageDisplayState chatMessageDisplayState, @NullableValue ChatContentRenderPage chatContentRenderPage, @NonNull ChatContentReadStatus chatContentReadStatus, @NullableValue String itemId, @NonNull List<ChatContentPartRecord> list, @NullableValue ChatMarkdownProjection chatMarkdownProjection, @NullableValue ChatArtifactPage chatArtifactPage, @NullableValue String nextAnchor, @NullableValue ChatContentWindow chatContentWindow) {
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
	 * Bit n of i set keeps this page's own value for the nth constructor parameter (1 displayState
	 * … 256 currentWindow). For example, i = 5 keeps displayState and status and takes the other
	 * seven from the arguments.
	 */
	public static ChatContentPage copyWithDefaults(ChatContentPage chatContentPartPage, ChatMessageDisplayState chatMessageDisplayState, ChatContentRenderPage chatContentRenderPage, ChatContentReadStatus chatContentReadStatus, String itemId, List list, ChatMarkdownProjection chatMarkdownProjection, ChatArtifactPage chatArtifactPage, String nextAnchor, ChatContentWindow chatContentWindow, int i, Object obj) {
		return chatContentPartPage.copy((i & 1) != 0 ? chatContentPartPage.displayState : chatMessageDisplayState, (i & 2) != 0 ? chatContentPartPage.renderPage : chatContentRenderPage, (i & 4) != 0 ? chatContentPartPage.status : chatContentReadStatus, (i & 8) != 0 ? chatContentPartPage.itemId : itemId, (i & 16) != 0 ? chatContentPartPage.parts : list, (i & 32) != 0 ? chatContentPartPage.markdownProjection : chatMarkdownProjection, (i & 64) != 0 ? chatContentPartPage.artifactPage : chatArtifactPage, (i & 128) != 0 ? chatContentPartPage.nextAnchor : nextAnchor, (i & 256) != 0 ? chatContentPartPage.currentWindow : chatContentWindow);
	}

	public final void setParts(@NonNull List<ChatContentPartRecord> list) {
		this.parts = list;
	}

	public final void setRenderPage(@NullableValue ChatContentRenderPage chatContentRenderPage) {
		this.renderPage = chatContentRenderPage;
	}

	public final void setStatus(@NonNull ChatContentReadStatus chatContentReadStatus) {
		this.status = chatContentReadStatus;
	}

	@NullableValue
	public final ChatMessageDisplayState getDisplayState() {
		return this.displayState;
	}

	@NullableValue
	public final ChatContentRenderPage getRenderPage() {
		return this.renderPage;
	}

	@NonNull
	public final ChatContentReadStatus getStatus() {
		return this.status;
	}

	@NullableValue
	public final String getItemId() {
		return this.itemId;
	}

	@NonNull
	public final List<ChatContentPartRecord> getParts() {
		return this.parts;
	}

	@Override
	public boolean equals(@NullableValue Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChatContentPage)) {
			return false;
		}
		ChatContentPage chatContentPartPage = (ChatContentPage) obj;
		// displayState and status are compared with ==, so only the same instance matches. The
		// other fields go through Equality.areEqual, which also accepts two nulls.
		return this.displayState == chatContentPartPage.displayState && Equality.areEqual(this.renderPage, chatContentPartPage.renderPage) && this.status == chatContentPartPage.status && Equality.areEqual(this.itemId, chatContentPartPage.itemId) && Equality.areEqual(this.parts, chatContentPartPage.parts) && Equality.areEqual(this.markdownProjection, chatContentPartPage.markdownProjection) && Equality.areEqual(this.artifactPage, chatContentPartPage.artifactPage) && Equality.areEqual(this.nextAnchor, chatContentPartPage.nextAnchor) && Equality.areEqual(this.currentWindow, chatContentPartPage.currentWindow);
	}

	@NullableValue
	public final ChatMarkdownProjection getMarkdownProjection() {
		return this.markdownProjection;
	}

	@NullableValue
	public final ChatArtifactPage getArtifactPage() {
		return this.artifactPage;
	}

	@NullableValue
	public final String getNextAnchor() {
		return this.nextAnchor;
	}

	@Override
	public int hashCode() {
		// Fields are folded in constructor order with multiplier 31. A null field adds 0, so
		// reordering these lines changes every hash value.
		int result = (this.displayState == null ? 0 : this.displayState.hashCode()) * 31;
		result = (result + (this.renderPage == null ? 0 : this.renderPage.hashCode())) * 31;
		// status is read without a null check, so a page whose status was set to null throws here.
		result = (this.status.hashCode() + result) * 31;
		result = (result + (this.itemId == null ? 0 : this.itemId.hashCode())) * 31;
		// parts goes through HashCodes.listHash with the running result and 31 instead of the
		// inline pattern used for the other fields.
		result = HashCodes.listHash(this.parts, result, 31);
		result = (result + (this.markdownProjection == null ? 0 : this.markdownProjection.hashCode())) * 31;
		result = (result + (this.artifactPage == null ? 0 : this.artifactPage.hashCode())) * 31;
		result = (result + (this.nextAnchor == null ? 0 : this.nextAnchor.hashCode())) * 31;
		return result + (this.currentWindow != null ? this.currentWindow.hashCode() : 0);
	}

	@NullableValue
	public final ChatContentWindow getCurrentWindow() {
		return this.currentWindow;
	}

	/**
	 * The parts list reference is handed on as given, so the copy and the original share one list.
	 */
	@NonNull
	public final ChatContentPage copy(@NullableValue ChatMessageDisplayState chatMessageDisplayState, @NullableValue ChatContentRenderPage chatContentRenderPage, @NonNull ChatContentReadStatus chatContentReadStatus, @NullableValue String itemId, @NonNull List<ChatContentPartRecord> list, @NullableValue ChatMarkdownProjection chatMarkdownProjection, @NullableValue ChatArtifactPage chatArtifactPage, @NullableValue String nextAnchor, @NullableValue ChatContentWindow chatContentWindow) {
		return new ChatContentPage(chatMessageDisplayState, chatContentRenderPage, chatContentReadStatus, itemId, list, chatMarkdownProjection, chatArtifactPage, nextAnchor, chatContentWindow);
	}

	/**
	 * These short getters read the same fields as the longer-named getters above.
	 */
	@NullableValue
	public final ChatArtifactPage getArtifact() {
		return this.artifactPage;
	}

	@NullableValue
	public final ChatContentWindow getWindow() {
		return this.currentWindow;
	}

	@NullableValue
	public final ChatMessageDisplayState getState() {
		return this.displayState;
	}

	@NullableValue
	public final String getId() {
		return this.itemId;
	}

	@NullableValue
	public final ChatMarkdownProjection getProjection() {
		return this.markdownProjection;
	}

	@NullableValue
	public final String getAnchor() {
		return this.nextAnchor;
	}

	@NonNull
	public final List<ChatContentPartRecord> getPartList() {
		return this.parts;
	}

	@NullableValue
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

	public final void setArtifactPage(@NullableValue ChatArtifactPage chatArtifactPage) {
		this.artifactPage = chatArtifactPage;
	}

	public final void setCurrentWindow(@NullableValue ChatContentWindow chatContentWindow) {
		this.currentWindow = chatContentWindow;
	}

	public final void setDisplayState(@NullableValue ChatMessageDisplayState chatMessageDisplayState) {
		this.displayState = chatMessageDisplayState;
	}

	public final void setItemId(@NullableValue String itemId) {
		this.itemId = itemId;
	}

	public final void setMarkdownProjection(@NullableValue ChatMarkdownProjection chatMarkdownProjection) {
		this.markdownProjection = chatMarkdownProjection;
	}

	public final void setNextAnchor(@NullableValue String nextAnchor) {
		this.nextAnchor = nextAnchor;
	}

	/**
	 * Bit 2 of i replaces renderPage with null. Every other argument is passed through unchanged,
	 * and the marker only separates this signature.
	 */
	public ChatContentPage(ChatMessageDisplayState chatMessageDisplayState, ChatContentRenderPage chatContentRenderPage, ChatContentReadStatus chatContentReadStatus, String itemId, List list, ChatMarkdownProjection chatMarkdownProjection, ChatArtifactPage chatArtifactPage, String nextAnchor, ChatContentWindow chatContentWindow, int i, DefaultConstructorMarker constructorMarker) {
		this(chatMessageDisplayState, (i & 2) != 0 ? null : chatContentRenderPage, chatContentReadStatus, itemId, list, chatMarkdownProjection, chatArtifactPage, nextAnchor, chatContentWindow);
	}

	/**
	 * Holds no state. Its constructors differ only by signature.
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
