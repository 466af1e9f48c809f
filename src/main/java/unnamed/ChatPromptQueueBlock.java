/*
 * Mutable holder for a prompt block's id, kind and optional text and name. equals, hashCode and
 * toString all cover the four fields, and copy and copy$default build new instances with some
 * fields replaced. The fields are public and have setters, so changing one after the object has
 * been put in a hash-based collection changes its hashCode under that collection.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatPromptQueueBlockKind;
import kotlin.jvm.internal.Intrinsics;

/**
 * One structured block inside a queued chat prompt.
 */
public final class ChatPromptQueueBlock {

  @NonNull
  public static final Companion Companion = new Companion(0);

  @NonNull
  public String blockId;

  @NonNull
  public ChatPromptQueueBlockKind kind;

  @Nullable
  public String text;

  @Nullable
  public String name;

  public ChatPromptQueueBlock(
      @NonNull final String blockId,
      @NonNull final ChatPromptQueueBlockKind kind,
      @Nullable final String text,
      @Nullable final String name
  ) {
    this.blockId = blockId;
    this.kind = kind;
    this.text = text;
    this.name = name;
  }

  /**
   * Each set bit in mask keeps the source's own value instead of the argument: 1 is blockId, 2 is
   * kind, 4 is text and 8 is name. For example, mask 5 (bits 1 and 4) keeps blockId and text and
   * takes kind and name from the arguments. The last parameter is never read.
   */
  public static ChatPromptQueueBlock copy$default(
      final ChatPromptQueueBlock block,
      final String blockId,
      final ChatPromptQueueBlockKind kind,
      final String text,
      final String name,
      final int mask,
      final Object unused
  ) {
    return block.copy(
        (mask & 1) != 0 ? block.blockId : blockId,
        (mask & 2) != 0 ? block.kind : kind,
        (mask & 4) != 0 ? block.text : text,
        (mask & 8) != 0 ? block.name : name);
  }

  @NonNull
  public final String component1() {
    return this.blockId;
  }

  @NonNull
  public final ChatPromptQueueBlockKind component2() {
    return this.kind;
  }

  @Nullable
  public final String component3() {
    return this.text;
  }

  @Nullable
  public final String component4() {
    return this.name;
  }

  @NonNull
  public final String getBlockId() {
    return this.blockId;
  }

  @NonNull
  public final ChatPromptQueueBlockKind getKind() {
    return this.kind;
  }

  @Nullable
  public final String getText() {
    return this.text;
  }

  @Nullable
  public final String getName() {
    return this.name;
  }

  public final void setBlockId(@NonNull final String blockId) {
    this.blockId = blockId;
  }

  public final void setKind(@NonNull final ChatPromptQueueBlockKind kind) {
    this.kind = kind;
  }

  public final void setName(@Nullable final String name) {
    this.name = name;
  }

  public final void setText(@Nullable final String text) {
    this.text = text;
  }

  @NonNull
  public final ChatPromptQueueBlock copy(
      @NonNull final String blockId,
      @NonNull final ChatPromptQueueBlockKind kind,
      @Nullable final String text,
      @Nullable final String name
  ) {
    return new ChatPromptQueueBlock(blockId, kind, text, name);
  }

  /**
   * kind is compared with != and so by reference, while the string fields go through
   * Intrinsics.areEqual, which treats two nulls as equal.
   */
  @Override
  public boolean equals(@Nullable final Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof ChatPromptQueueBlock)) {
      return false;
    } else {
      final ChatPromptQueueBlock other = (ChatPromptQueueBlock) obj;
      if (!Intrinsics.areEqual(this.blockId, other.blockId)) {
        return false;
      } else if (this.kind != other.kind) {
        return false;
      } else if (!Intrinsics.areEqual(this.text, other.text)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.name, other.name);
      }
    }
  }

  @Override
  public int hashCode() {
    // Each field hash is folded in with a multiplier of 31, and a null text or name counts as 0.
    // For example, hashes 1, 2, null and 3 give ((1*31+2)*31+0)*31+3 = 31716.
    final int blockIdHash = this.blockId.hashCode();
    final int kindHash = this.kind.hashCode();
    final String text = this.text;
    int nameHash = 0;
    int textHash;
    if (text == null) {
      textHash = 0;
    } else {
      textHash = text.hashCode();
    }

    final String name = this.name;
    if (name != null) {
      nameHash = name.hashCode();
    }

    return (((blockIdHash * 31 + kindHash) * 31 + textHash) * 31) + nameHash;
  }

  @Override
  @NonNull
  public String toString() {
    // The builder ends with ", name=", and then the name and ')' are handed to
    // StringAppender.appendStringAndChar, whose result is returned.
    final StringBuilder builder = new StringBuilder();
    builder.append("ChatPromptQueueBlock(blockId=");
    builder.append(this.blockId);
    builder.append(", kind=");
    builder.append(this.kind);
    builder.append(", text=");
    builder.append(this.text);
    builder.append(", name=");
    return StringAppender.appendStringAndChar(builder, this.name, ')');
  }

  public static final class Companion {
    public Companion() {}

    public Companion(int ignored) {}
  }
}
