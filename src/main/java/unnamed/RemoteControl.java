/*
 * Holds one control's display state: its label, whether it is visible, enabled or busy, and an
 * optional reason for being disabled. All fields are final, so a change goes through copy or
 * copy$default, which return a new instance. equals and hashCode cover all five fields, so two
 * controls with the same values compare equal. component1 to component5 return the fields in
 * declaration order for destructuring. The constructor does not tie the fields together; for
 * example, enabled true with a non-null disabledReason is accepted.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteControl {
   @NonNull
   public final String label;
   public final boolean visible;
   public final boolean enabled;
   public final boolean busy;
   @Nullable
   public final String disabledReason;

   public RemoteControl(@NonNull String label, boolean visible, boolean enabled, boolean busy, @Nullable String disabledReason) {
      super();
      this.label = label;
      this.visible = visible;
      this.enabled = enabled;
      this.busy = busy;
      this.disabledReason = disabledReason;
   }

   @NonNull
   public final String component1() {
      return this.label;
   }

   public final boolean component2() {
      return this.visible;
   }

   public final boolean component3() {
      return this.enabled;
   }

   public final boolean component4() {
      return this.busy;
   }

   @Nullable
   public final String component5() {
      return this.disabledReason;
   }

   @NonNull
   public final RemoteControl copy(@NonNull String label, boolean visible, boolean enabled, boolean busy, @Nullable String disabledReason) {
      return new RemoteControl(label, visible, enabled, busy, disabledReason);
   }

   // Each bit set in the mask takes the matching value from the given instance.
   public static RemoteControl copy$default(RemoteControl control, String label, boolean visible, boolean enabled, boolean busy, String disabledReason, int mask, Object marker) {
      // Example: mask 0x1E keeps visible, enabled, busy and disabledReason from control, so only
      // the label argument is used. marker is unused.
      return control.copy((mask & 1) != 0 ? control.label : label, (mask & 2) != 0 ? control.visible : visible,
            (mask & 4) != 0 ? control.enabled : enabled, (mask & 8) != 0 ? control.busy : busy,
            (mask & 0x10) != 0 ? control.disabledReason : disabledReason);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoteControl)) {
         return false;
      } else {
         RemoteControl that = (RemoteControl)other;
         // Checks fields in declaration order and returns false at the first mismatch; label and
         // disabledReason use Intrinsics.areEqual, which also treats two nulls as equal.
         if (!Intrinsics.areEqual(this.label, that.label)) {
            return false;
         } else if (this.visible != that.visible) {
            return false;
         } else if (this.enabled != that.enabled) {
            return false;
         } else if (this.busy != that.busy) {
            return false;
         } else {
            return Intrinsics.areEqual(this.disabledReason, that.disabledReason);
         }
      }
   }

   public final boolean getBusy() {
      return this.busy;
   }

   @Override
   public int hashCode() {
      // Starts from label's hash times 31 and passes the three flags through BoolHashing.mix in
      // order. disabledReason is added last, without a further multiply, and counts as 0 when
      // null.
      int result = this.label.hashCode() * 31;
      result = BoolHashing.mix(this.visible, result, 31);
      result = BoolHashing.mix(this.enabled, result, 31);
      result = BoolHashing.mix(this.busy, result, 31);
      int reasonHash;
      if (this.disabledReason == null) {
         reasonHash = 0;
      } else {
         reasonHash = this.disabledReason.hashCode();
      }

      return result + reasonHash;
   }

   @Nullable
   public final String getDisabledReason() {
      return this.disabledReason;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   @NonNull
   public final String getLabel() {
      return this.label;
   }

   public final boolean getVisible() {
      return this.visible;
   }

   @NonNull
   @Override
   public String toString() {
      // Produces output such as RemoteControl(label=Pause, visible=true, enabled=false,
      // busy=false, disabledReason=null), with the fields in declaration order.
      StringBuilder builder = new StringBuilder();
      builder.append("RemoteControl(label=");
      builder.append(this.label);
      builder.append(", visible=");
      builder.append(this.visible);
      builder.append(", enabled=");
      builder.append(this.enabled);
      builder.append(", busy=");
      builder.append(this.busy);
      builder.append(", disabledReason=");
      builder.append(this.disabledReason);
      builder.append(')');
      return builder.toString();
   }
}
