/*
 * Mutable value holder for a mention of a resource: its kind, name, label and an optional skillId.
 * copy and copyWithDefaults create new instances, setters change this one in place, and equals,
 * hashCode and toString use all four fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatResourceMentionKind;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatResourceMention {
  public static final @NonNull Companion Companion = new Companion(0);

  public @NonNull ChatResourceMentionKind kind;
  public @NonNull String name;
  public @NonNull String label;
  /**
   * The only nullable field; equals and hashCode handle null explicitly, with null hashing as 0.
   */
  public @Nullable String skillId;

  public ChatResourceMention(@NonNull ChatResourceMentionKind kind, @NonNull String name, @NonNull String label, @Nullable String skillId) {
    this.kind = kind;
    this.name = name;
    this.label = label;
    this.skillId = skillId;
  }

  /**
   * Each set bit of mask replaces the matching argument with the value from mention: 1 kind, 2
   * name, 4 label, 8 skillId. For example, mask 8 keeps the existing skillId and uses the given
   * kind, name and label. The final Object is ignored.
   */
  public static ChatResourceMention copyWithDefaults(ChatResourceMention mention, ChatResourceMentionKind kind, String name, String label, String skillId, int mask, Object unused) {
    if ((mask & 1) != 0) {
      kind = mention.kind;
    }

    if ((mask & 2) != 0) {
      name = mention.name;
    }

    if ((mask & 4) != 0) {
      label = mention.label;
    }

    if ((mask & 8) != 0) {
      skillId = mention.skillId;
    }

    return mention.copy(kind, name, label, skillId);
  }

  public final @NonNull ChatResourceMentionKind getKind() {
    return kind;
  }

  public final @NonNull String getName() {
    return name;
  }

  public final @NonNull String getLabel() {
    return label;
  }

  public final @Nullable String getSkillId() {
    return skillId;
  }

  public final @NonNull ChatResourceMention copy(@NonNull ChatResourceMentionKind kind, @NonNull String name, @NonNull String label, @Nullable String skillId) {
    return new ChatResourceMention(kind, name, label, skillId);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ChatResourceMention)) {
      return false;
    } else {
      // kind is compared by reference and the strings with Intrinsics.areEqual, so two null
      // skillIds count as equal.
      if (!(kind == ((ChatResourceMention)other).kind)) {
        return false;
      } else if (!Intrinsics.areEqual(name, ((ChatResourceMention)other).name)) {
        return false;
      } else if (!Intrinsics.areEqual(label, ((ChatResourceMention)other).label)) {
        return false;
      } else {
        if (!Intrinsics.areEqual(skillId, ((ChatResourceMention)other).skillId)) {
          return false;
        }

        return true;
      }
    }
  }

  public final @NonNull ChatResourceMentionKind getKindValue() {
    return kind;
  }

  public final @NonNull String getLabelValue() {
    return label;
  }

  @Override
  public int hashCode() {
    // Combines kind, name, label and skillId by multiply-by-31 in the same order that equals
    // checks them.
    int result = kind.hashCode();
    result = result * 31 + name.hashCode();
    result = result * 31 + label.hashCode();
    return result * 31 + (skillId == null ? 0 : skillId.hashCode());
  }

  public final @NonNull String getNameValue() {
    return name;
  }

  public final @Nullable String getSkillIdValue() {
    return skillId;
  }

  /**
   * Setters mutate in place, so the hash of an instance changes after any of them is called.
   */
  public final void setKind(@NonNull ChatResourceMentionKind kind) {
    this.kind = kind;
  }

  public final void setLabel(@NonNull String label) {
    this.label = label;
  }

  public final void setName(@NonNull String name) {
    this.name = name;
  }

  public final void setSkillId(@Nullable String skillId) {
    this.skillId = skillId;
  }

  @Override
  public @NonNull String toString() {
    return "ChatResourceMention(kind=" + kind + ", name=" + name + ", label=" + label + ", skillId=" + skillId + ")";
  }

  /**
   * Empty companion; each of its constructors does nothing.
   */
  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion(int unused) {
    }
  }
}
