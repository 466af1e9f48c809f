/*
 * Holds a mutable triple of permission item id, option id and revision. Its members follow the
 * Kotlin data-class style: componentN accessors, copy, and copy$default for partial copies.
 * Equality, hashing and toString cover all three fields. The constructors, copy and the string
 * setters reject null strings by calling getClass on them, which throws NullPointerException.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** A chosen option for a chat permission item, with its revision. */
public final class ChatPermissionDecision {
  /**
   * Companion is a static holder with no members of its own.
   */
  @NonNull public static final Companion Companion = new Companion(0);
  @NonNull public String permissionItemId;
  @NonNull public String optionId;
  public long decisionRevision;

  public ChatPermissionDecision(
      @NonNull String permissionItemId,
      @NonNull String optionId,
      long decisionRevision) {
    // getClass() serves only as a null check, so a null argument throws NullPointerException
    // before any field is assigned.
    permissionItemId.getClass();
    optionId.getClass();
    this.permissionItemId = permissionItemId;
    this.optionId = optionId;
    this.decisionRevision = decisionRevision;
  }

  /**
   * Each set bit of the mask takes that argument from the receiver instead: bit 1 for
   * permissionItemId, 2 for optionId and 4 for decisionRevision. For example, mask 5 keeps only
   * the passed optionId and copies the other two from the source. obj is not read.
   */
  public static /* synthetic */ ChatPermissionDecision copy$default(
      ChatPermissionDecision chatPermissionDecision, String str, String str2, long j,
      int i, Object obj) {
    if ((i & 1) != 0) {
      str = chatPermissionDecision.permissionItemId;
    }
    if ((i & 2) != 0) {
      str2 = chatPermissionDecision.optionId;
    }
    if ((i & 4) != 0) {
      j = chatPermissionDecision.decisionRevision;
    }
    return chatPermissionDecision.copy(str, str2, j);
  }

  @NonNull
  public final String component1() {
    return permissionItemId;
  }

  @NonNull
  public final String component2() {
    return optionId;
  }

  public final long component3() {
    return decisionRevision;
  }

  @NonNull
  public final ChatPermissionDecision copy(
      @NonNull String str,
      @NonNull String str2,
      long j) {
    str.getClass();
    str2.getClass();
    return new ChatPermissionDecision(str, str2, j);
  }

  /**
   * getRevision, getOption and getPermissionItem return the same fields as component3, component2
   * and component1.
   */
  public final long getRevision() {
    return decisionRevision;
  }

  @NonNull
  public final String getOption() {
    return optionId;
  }

  @NonNull
  public final String getPermissionItem() {
    return permissionItemId;
  }

  /**
   * The fields are mutable and all feed hashCode. Changing one after the object is stored in a
   * hash-based collection changes its hash and can make it unfindable there.
   */
  public final void setDecisionRevision(long j) {
    decisionRevision = j;
  }

  public final void setOptionId(@NonNull String str) {
    str.getClass();
    optionId = str;
  }

  public final void setPermissionItemId(@NonNull String str) {
    str.getClass();
    permissionItemId = str;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ChatPermissionDecision)) return false;
    ChatPermissionDecision that = (ChatPermissionDecision) obj;
    // Equality needs all three fields to match. Intrinsics.areEqual tolerates nulls, though the
    // constructors keep both strings non-null.
    if (!Intrinsics.areEqual(permissionItemId, that.permissionItemId)) return false;
    if (!Intrinsics.areEqual(optionId, that.optionId)) return false;
    return decisionRevision == that.decisionRevision;
  }

  @Override
  public int hashCode() {
    int result = permissionItemId.hashCode();
    result = (31 * result) + optionId.hashCode();
    // Combines the three field hashes with the 31 multiplier, in declaration order.
    return (31 * result) + Long.hashCode(decisionRevision);
  }

  @Override
  @NonNull
  public String toString() {
    return "ChatPermissionDecision(permissionItemId="
        + permissionItemId
        + ", optionId="
        + optionId
        + ", decisionRevision="
        + decisionRevision
        + ')';
  }

  /**
   * The marker argument is ignored, and the call delegates to the main constructor.
   */
  public ChatPermissionDecision(
      String permissionItemId,
      String optionId,
      long decisionRevision,
      DefaultConstructorMarker marker) {
    this(permissionItemId, optionId, decisionRevision);
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
    }

    public Companion(int i) {
    }
  }
}
