/*
 * Mutable holder for a composer effect made of a sequence string, a command id and a SessionEvent2
 * kind. equals, hashCode and toString all cover the three fields. copy always builds a new
 * instance, and copyWithDefaults uses a bitmask to choose which fields come from an existing
 * instance. Each field can be read through two getters, getX and x, which return the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SessionEvent2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatComposerEffect {

  @NonNull public static final ChatEffectSentinel SENTINEL = new ChatEffectSentinel(0);

  @NonNull public String sequence;

  @NonNull public String commandId;

  @NonNull public SessionEvent2 kind;

  public ChatComposerEffect(
      @NonNull String sequence, @NonNull String commandId, @NonNull SessionEvent2 kind) {
     this.sequence = sequence;
     this.commandId = commandId;
     this.kind = kind;
  }

  @NonNull
  public final String getSequence() {
    return this.sequence;
  }

  @NonNull
  public final String getCommandId() {
    return this.commandId;
  }

  @NonNull
  public final SessionEvent2 getKind() {
    return this.kind;
  }

  @NonNull
  public final ChatComposerEffect copy(
      @NonNull String sequence, @NonNull String commandId, @NonNull SessionEvent2 kind) {
    return new ChatComposerEffect(sequence, commandId, kind);
  }

  // Each set bit in mask makes the matching argument fall back to the instance's current value.
  public static ChatComposerEffect copyWithDefaults(
      ChatComposerEffect instance,
        String sequence,
        String commandId,
        SessionEvent2 kind,
        int mask,
        Object marker) {
    // Example: mask 5 (bits 1 and 4) keeps this instance's sequence and kind and takes only the
    // passed commandId.
    if ((mask & 1) != 0) {
       sequence = instance.sequence;
    }
    if ((mask & 2) != 0) {
       commandId = instance.commandId;
    }
    if ((mask & 4) != 0) {
       kind = instance.kind;
    }
    // The call goes through copy, so a new object is returned even for mask 7, where every field
    // comes from instance.
    return instance.copy(sequence, commandId, kind);
  }

  @NonNull
  public final String commandId() {
    return this.commandId;
  }

  @NonNull
  public final SessionEvent2 kind() {
    return this.kind;
  }

  @NonNull
  public final String sequence() {
    return this.sequence;
  }

  public final void setCommandId(@NonNull String commandId) {
    this.commandId = commandId;
  }

  public final void setKind(@NonNull SessionEvent2 kind) {
    this.kind = kind;
  }

  public final void setSequence(@NonNull String sequence) {
    this.sequence = sequence;
  }

  @Override
  @NonNull
  public String toString() {
    return new StringBuilder()
        .append("ChatComposerEffect(sequence=")
        .append(this.sequence)
        .append(", commandId=")
        .append(this.commandId)
        .append(", kind=")
        .append(this.kind)
        .append(')')
        .toString();
  }

  @Override
  public int hashCode() {
    // Fields are mixed in the order sequence, commandId, kind. HashCombiner.combine receives
    // commandId, sequence.hashCode()*31 and 31, and kind's hash is added last. sequence and kind
    // must be non-null, or hashCode throws NullPointerException.
    return this.kind.hashCode()
        + HashCombiner.combine(this.commandId, this.sequence.hashCode() * 31, 31);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof ChatComposerEffect)) return false;
    ChatComposerEffect effect = (ChatComposerEffect) other;
    // Intrinsics.areEqual is null-tolerant equals, so equal contents decide the result, not
    // identity.
    if (!Intrinsics.areEqual(this.sequence, effect.sequence)) return false;
    if (!Intrinsics.areEqual(this.commandId, effect.commandId)) return false;
    if (!Intrinsics.areEqual(this.kind, effect.kind)) return false;
    return true;
  }

  /**
   * Holds no state, and all three constructors are empty, so every overload yields an equivalent
   * object.
   */
  public static final class ChatEffectSentinel {
    public ChatEffectSentinel() {}

    public ChatEffectSentinel(DefaultConstructorMarker marker) {}

    public ChatEffectSentinel(int i) {}
  }
}
