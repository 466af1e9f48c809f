/*
 * Mutable holder that pairs a ChatCapability reference with a description and two flags. It is
 * shaped like a Kotlin data class, with componentN accessors, copy with a bitmask default helper,
 * and equals, hashCode and toString over all four fields. Plain getters and setters read and write
 * the same public fields directly.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatCapability;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledResourceItem {
  @NonNull
  public ChatCapability reference;

  @NonNull
  public String description;

  public boolean canUse;

  public boolean detailLoaded;
  @NonNull
  public static final Companion Companion = new Companion(0);

  /**
   * Each set bit in mask replaces the matching argument with the item's own field: 1 for
   * reference, 2 for description, 4 for canUse, 8 for detailLoaded. For example, mask 5 keeps the
   * item's reference and canUse and takes description and detailLoaded from the call.
   */
  public static ScheduledResourceItem copy$default(ScheduledResourceItem item, ChatCapability reference, String description, boolean canUse, boolean detailLoaded, int mask, Object marker) {
    if ((mask & 1) != 0) {
      reference = item.reference;
    }

    if ((mask & 2) != 0) {
      description = item.description;
    }

    if ((mask & 4) != 0) {
      canUse = item.canUse;
    }

    if ((mask & 8) != 0) {
      detailLoaded = item.detailLoaded;
    }

    return item.copy(reference, description, canUse, detailLoaded);
  }

  /**
   * The componentN methods return the fields in constructor order, for positional destructuring.
   */
  @NonNull
  public final ChatCapability component1() {
    return this.reference;
  }

  @NonNull
  public final String component2() {
    return this.description;
  }

  public final boolean component3() {
    return this.canUse;
  }

  public final boolean component4() {
    return this.detailLoaded;
  }

  /**
   * Builds a new instance and leaves this item unchanged.
   */
  @NonNull
  public final ScheduledResourceItem copy(@NonNull ChatCapability reference, @NonNull String description, boolean canUse, boolean detailLoaded) {
    return new ScheduledResourceItem(reference, description, canUse, detailLoaded);
  }


  @Override
  @NonNull
  public String toString() {
    return "ScheduledResourceItem(reference="
            + this.reference
            + ", description="
            + this.description
            + ", canUse="
            + this.canUse
            + ", detailLoaded="
            + this.detailLoaded
            + ')';
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31, and Boolean.hashCode contributes
    // 1231 for true and 1237 for false. All four fields are mutable, so changing one alters the
    // hash of an item already stored as a map key or set entry.
    int result = this.reference.hashCode();
    result = result * 31 + this.description.hashCode();
    result = result * 31 + Boolean.hashCode(this.canUse);
    return result * 31 + Boolean.hashCode(this.detailLoaded);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ScheduledResourceItem)) {
      return false;
    } else {
      ScheduledResourceItem item = (ScheduledResourceItem) other;
      // Intrinsics.areEqual compares with equals and treats two nulls as equal. The flags are
      // compared directly.
      if (!Intrinsics.areEqual(this.reference, item.reference)) {
        return false;
      } else if (!Intrinsics.areEqual(this.description, item.description)) {
        return false;
      } else if (this.canUse != item.canUse) {
        return false;
      } else {
        return this.detailLoaded == item.detailLoaded;
      }
    }
  }


  @NonNull
  public final ChatCapability getReference() {
    return this.reference;
  }

  public final void setReference(@NonNull ChatCapability reference) {
    this.reference = reference;
  }

  @NonNull
  public final String getDescription() {
    return this.description;
  }

  public final void setDescription(@NonNull String description) {
    this.description = description;
  }

  public final boolean getCanUse() {
    return this.canUse;
  }

  public final void setCanUse(boolean canUse) {
    this.canUse = canUse;
  }

  public final boolean isDetailLoaded() {
    return this.detailLoaded;
  }

  public final void setDetailLoaded(boolean detailLoaded) {
    this.detailLoaded = detailLoaded;
  }

  public ScheduledResourceItem(@NonNull ChatCapability reference, @NonNull String description, boolean canUse, boolean detailLoaded) {
    super();
    this.reference = reference;
    this.description = description;
    this.canUse = canUse;
    this.detailLoaded = detailLoaded;
  }

  /**
   * Has no members, and its constructors do nothing.
   */
  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
    }

    public Companion(int marker) {
    }
  }
}
