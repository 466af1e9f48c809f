/*
 * Immutable value holder for one user chat message: a display state, the rendered segments, the
 * content used when copying, and attachments still pending. It follows the Kotlin data-class
 * shape, so copy and its copy$default helper build modified instances, while equals, hashCode and
 * toString cover all four fields. Several getters return the same fields under two names.
 * joinCopyText turns the copy content into one string, and getHasParagraphSegment inspects only
 * the first segment.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 用户消息的内部表示
 *
 */
public final class ChatUserMessagePresentation2 {
  @NonNull
  public final ChatMessageDisplayState state;

  @NonNull
  public final List<MessageSegment> segments;

  /**
   * 复制时使用的内容
   */
  @NonNull
  public final DisplayContent copy;

  @NonNull
  public final List<ChatListeningPresentation> pendingAttachments;

  public ChatUserMessagePresentation2(
      @NonNull ChatMessageDisplayState state,
      @NonNull List<? extends MessageSegment> segments,
      @NonNull DisplayContent copy,
      @NonNull List<ChatListeningPresentation> pendingAttachments) {
    this.state = state;
    // The wildcard list is cast, not copied, so the instance shares the caller's list and later
    // changes to that list show through.
    this.segments = (List<MessageSegment>) segments;
    this.copy = copy;
    this.pendingAttachments = pendingAttachments;
  }

  /**
   * Default-argument constructor: bit 8 of i means pendingAttachments was omitted, so
   * EmptyList.INSTANCE replaces list3; no other bit is checked and the marker is unused. Example:
   * i = 8 yields an instance with no attachments whatever list3 holds.
   */
  public ChatUserMessagePresentation2(
      ChatMessageDisplayState chatMessageDisplayState,
      List list,
      DisplayContent displayContent,
      List list3,
      int i,
      DefaultConstructorMarker constructorMarker) {
    this(
        chatMessageDisplayState,
        list,
        displayContent,
        (i & 8) != 0 ? EmptyList.INSTANCE : list3);
  }

  /**
   * Each set bit keeps the current field instead of the passed value: 1 state, 2 segments, 4 copy,
   * 8 pendingAttachments. Example: i = 5 keeps state and copy and takes the given segments and
   * attachments.
   */
  public static ChatUserMessagePresentation2 copy$default(
      ChatUserMessagePresentation2 presentation,
      ChatMessageDisplayState state,
      List list,
      DisplayContent displayContent,
      List list3,
      int i,
      Object unused) {
    return presentation.copy(
        (i & 1) != 0 ? presentation.state : state,
        (i & 2) != 0 ? presentation.segments : list,
        (i & 4) != 0 ? presentation.copy : displayContent,
        (i & 8) != 0 ? presentation.pendingAttachments : list3);
  }

  @NonNull
  public final ChatMessageDisplayState getState() {
    return this.state;
  }

  @NonNull
  public final List<MessageSegment> getSegments() {
    return this.segments;
  }

  @NonNull
  public final DisplayContent getCopyContent() {
    return this.copy;
  }

  @NonNull
  public final List<ChatListeningPresentation> getPendingAttachments() {
    return this.pendingAttachments;
  }

  @NonNull
  public final ChatUserMessagePresentation2 copy(
      @NonNull ChatMessageDisplayState state,
      @NonNull List<? extends MessageSegment> segments,
      @NonNull DisplayContent copy,
      @NonNull List<ChatListeningPresentation> pendingAttachments) {
    return new ChatUserMessagePresentation2(state, segments, copy, pendingAttachments);
  }

  /**
   * Only Labels content uses sep; Text2 returns its text unchanged. Any other DisplayContent
   * subtype reaches ErrorUtils2.unreachable().
   */
  @NonNull
  public final String joinCopyText(@NonNull String sep) {
    DisplayContent content = getCopyContent();
    if (content instanceof DisplayContent.Labels) {
      return CollectionsKt.joinToString(
          (Iterable) ((DisplayContent.Labels) content).labels, sep, "", "", -1, "...", null);
    }
    if (content instanceof DisplayContent.Text2) {
      return ((DisplayContent.Text2) content).text;
    }
    ErrorUtils2.unreachable();
    return null;
  }

  @Override
  @NonNull
  public String toString() {
    return ToStringHelper.appendAndClose(
        new StringBuilder("ChatUserMessagePresentation(state=").append(this.state)
            .append(", segments=").append(this.segments).append(", copy=").append(this.copy)
            .append(", pendingListeningAttachments="),
        this.pendingAttachments, ')');
  }

  @Override
  public int hashCode() {
    // Folds the four fields in declaration order with multiplier 31: state's hash times 31 goes
    // with segments into HashCodes.combineHash, the copy hash is added and the sum multiplied by
    // 31, and the attachments hash is added last.
    int result = this.state.hashCode() * 31;
    int withSegments = HashCodes.combineHash(this.segments, result, 31);
    int withCopy = (this.copy.hashCode() + withSegments) * 31;
    return this.pendingAttachments.hashCode() + withCopy;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ChatUserMessagePresentation2)) {
      return false;
    }
    ChatUserMessagePresentation2 chatUserMessagePresentation2 =
        (ChatUserMessagePresentation2) other;
    // state is compared by reference; the other fields are compared with Equality.areEqual.
    if (this.state != chatUserMessagePresentation2.state) {
      return false;
    }
    if (!Equality.areEqual(this.segments, chatUserMessagePresentation2.segments)) {
      return false;
    }
    if (Equality.areEqual(this.copy, chatUserMessagePresentation2.copy)) {
      return Equality.areEqual(this.pendingAttachments,
          chatUserMessagePresentation2.pendingAttachments);
    }
    return false;
  }

  public final boolean getHasParagraphSegment() {
    // An empty segments list gives null from firstOrNull and therefore false; paragraph segments
    // after the first are ignored.
    Object segment = CollectionsKt.firstOrNull(this.segments);
    if (!(segment instanceof MessageSegment.ParagraphSegment)) {
      return false;
    }
    return true;
  }

  /**
   * Same field as getCopyContent; getAttachments, getSegmentList and getDisplayState below
   * likewise repeat getters above.
   */
  @NonNull
  public final DisplayContent getCopy() {
    return this.copy;
  }

  @NonNull
  public final List<ChatListeningPresentation> getAttachments() {
    return this.pendingAttachments;
  }

  @NonNull
  public final List<MessageSegment> getSegmentList() {
    return this.segments;
  }

  @NonNull
  public final ChatMessageDisplayState getDisplayState() {
    return this.state;
  }
}
