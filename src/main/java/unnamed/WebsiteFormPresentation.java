/*
 * Mutable Kotlin-style data holder for how a website form is presented: a phase, four flags
 * (editable, showSubmit, canSubmit, showValidationError) and an optional recovery action. Values
 * come in through the constructor, through copy or copy$default, or through the individual
 * setters. component1 to component6 expose the fields in declaration order for destructuring.
 * equals and hashCode cover all six fields, and the Companion holds no state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteFormPhase;
import com.alibaba.dalrinia.core.WebsiteFormRecoveryAction;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebsiteFormPresentation {
   @NonNull
   public static final Companion Companion = new Companion(0);
   /**
    * All fields are public and non-final, so they can change after construction, and any change
    * alters what equals and hashCode return.
    */
   @NonNull
   public WebsiteFormPhase phase;
   public boolean editable;
   public boolean showSubmit;
   public boolean canSubmit;
   public boolean showValidationError;
   @Nullable
   public WebsiteFormRecoveryAction recoveryAction;

   public WebsiteFormPresentation(@NonNull WebsiteFormPhase phase, boolean editable, boolean showSubmit, boolean canSubmit, boolean showValidationError, @Nullable WebsiteFormRecoveryAction recoveryAction) {
      super();
      this.phase = phase;
      this.editable = editable;
      this.showSubmit = showSubmit;
      this.canSubmit = canSubmit;
      this.showValidationError = showValidationError;
      this.recoveryAction = recoveryAction;
   }

   // Each set bit in mask keeps the source's value for the matching field.
   public static WebsiteFormPresentation copy$default(WebsiteFormPresentation source, WebsiteFormPhase phase, boolean editable, boolean showSubmit, boolean canSubmit, boolean showValidationError, WebsiteFormRecoveryAction recoveryAction, int mask, Object unused) {
      // For example, mask 8 keeps canSubmit from source and takes the other five fields from the
      // arguments; mask 63 yields a field-for-field copy of source.
      if ((mask & 1) != 0) {
         phase = source.phase;
      }

      if ((mask & 2) != 0) {
         editable = source.editable;
      }

      if ((mask & 4) != 0) {
         showSubmit = source.showSubmit;
      }

      if ((mask & 8) != 0) {
         canSubmit = source.canSubmit;
      }

      if ((mask & 16) != 0) {
         showValidationError = source.showValidationError;
      }

      if ((mask & 32) != 0) {
         recoveryAction = source.recoveryAction;
      }

      return source.copy(phase, editable, showSubmit, canSubmit, showValidationError, recoveryAction);
   }

   /**
    * component1 to component6 return the fields in constructor order, and destructuring relies on
    * that order.
    */
   @NonNull
   public final WebsiteFormPhase component1() {
      return this.phase;
   }

   public final boolean component2() {
      return this.editable;
   }

   public final boolean component3() {
      return this.showSubmit;
   }

   public final boolean component4() {
      return this.canSubmit;
   }

   public final boolean component5() {
      return this.showValidationError;
   }

   @Nullable
   public final WebsiteFormRecoveryAction component6() {
      return this.recoveryAction;
   }

   /**
    * Builds a new instance and leaves the receiver unchanged.
    */
   @NonNull
   public final WebsiteFormPresentation copy(@NonNull WebsiteFormPhase phase, boolean editable, boolean showSubmit, boolean canSubmit, boolean showValidationError, @Nullable WebsiteFormRecoveryAction recoveryAction) {
      return new WebsiteFormPresentation(phase, editable, showSubmit, canSubmit, showValidationError, recoveryAction);
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WebsiteFormPresentation)) {
         return false;
      } else {
         WebsiteFormPresentation that = (WebsiteFormPresentation)other;
         // phase and recoveryAction are compared by reference with ==, not equals, so two distinct
         // objects that are equal by equals count as different.
         if (this.phase != that.phase) {
            return false;
         } else if (this.editable != that.editable) {
            return false;
         } else if (this.showSubmit != that.showSubmit) {
            return false;
         } else if (this.canSubmit != that.canSubmit) {
            return false;
         } else if (this.showValidationError != that.showValidationError) {
            return false;
         } else {
            // A null recoveryAction matches only another null.
            return this.recoveryAction == that.recoveryAction;
         }
      }
   }

   public int hashCode() {
      // A null phase makes this throw NullPointerException, because the @NonNull annotation is
      // not checked at runtime.
      int phaseHash = this.phase.hashCode() * 31;
      // Each flag is folded into the running hash in field order through
      // BooleanHashCombiner.combine, with 31 passed as the third argument.
      int editableHash = BooleanHashCombiner.combine(this.editable, phaseHash, 31);
      int showSubmitHash = BooleanHashCombiner.combine(this.showSubmit, editableHash, 31);
      int canSubmitHash = BooleanHashCombiner.combine(this.canSubmit, showSubmitHash, 31);
      int validationHash = BooleanHashCombiner.combine(this.showValidationError, canSubmitHash, 31);
      WebsiteFormRecoveryAction recoveryAction = this.recoveryAction;
      // A null recoveryAction adds 0 to the hash.
      return validationHash + (recoveryAction == null ? 0 : recoveryAction.hashCode());
   }

   public final boolean isCanSubmit() {
      return this.canSubmit;
   }

   public final boolean isEditable() {
      return this.editable;
   }

   @NonNull
   public final WebsiteFormPhase getPhaseValue() {
      // Returns the same field as component1.
      return this.phase;
   }

   @Nullable
   public final WebsiteFormRecoveryAction getRecoveryActionValue() {
      return this.recoveryAction;
   }

   public final boolean isShowSubmit() {
      return this.showSubmit;
   }

   public final boolean isShowValidationError() {
      return this.showValidationError;
   }

   /**
    * Setters change the instance in place, so it should not be changed while stored in a
    * hash-based collection, because its hashCode moves.
    */
   public final void setCanSubmit(boolean canSubmit) {
      this.canSubmit = canSubmit;
   }

   public final void setEditable(boolean editable) {
      this.editable = editable;
   }

   public final void setPhase(@NonNull WebsiteFormPhase phase) {
      this.phase = phase;
   }

   public final void setRecoveryAction(@Nullable WebsiteFormRecoveryAction recoveryAction) {
      this.recoveryAction = recoveryAction;
   }

   public final void setShowSubmit(boolean showSubmit) {
      this.showSubmit = showSubmit;
   }

   public final void setShowValidationError(boolean showValidationError) {
      this.showValidationError = showValidationError;
   }

   @NonNull
   public String toString() {
      // The label for recoveryAction reads "recovery", not the field name.
      return "WebsiteFormPresentation(phase=" + this.phase + ", editable=" + this.editable + ", showSubmit=" + this.showSubmit + ", canSubmit=" + this.canSubmit + ", showValidationError=" + this.showValidationError + ", recovery=" + this.recoveryAction + ")";
   }

   /**
    * Holds no state; all three constructors do nothing, and the single Companion instance is
    * created through the int one.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int unused) {
      }
   }
}
