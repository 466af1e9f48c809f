/*
 * Immutable value of a text string plus an emphasized flag, with data-class members: copy,
 * copy$default, equals and hashCode over both fields, and toString. Each field has two getters
 * that return the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteTextRun {
   @NonNull
   public final String text;
   public final boolean emphasized;

   public RemoteTextRun(@NonNull String rawText, boolean isEmphasized) {
      super();
      this.text = rawText;
      this.emphasized = isEmphasized;
   }

   @NonNull
   public final String getText() {
      return this.text;
   }

   public final boolean getEmphasized() {
      return this.emphasized;
   }

   /**
    * Mask bit 1 keeps the current text and bit 2 the current flag. For example, mask 1 copies the
    * text but takes the new flag.
    */
   public static RemoteTextRun copy$default(RemoteTextRun run, String rawText, boolean isEmphasized, int mask, Object marker) {
      if ((mask & 1) != 0) {
         rawText = run.text;
      }

      if ((mask & 2) != 0) {
         isEmphasized = run.emphasized;
      }

      return run.copy(rawText, isEmphasized);
   }

   @NonNull
   public final RemoteTextRun copy(@NonNull String rawText, boolean isEmphasized) {
      return new RemoteTextRun(rawText, isEmphasized);
   }

   @NonNull
   public final String getRawText() {
      return this.text;
   }

   public final boolean isEmphasized() {
      return this.emphasized;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof RemoteTextRun) {
            RemoteTextRun run = (RemoteTextRun)other;
            // Text is compared with areEqual and the flag by value, the same two fields hashCode
            // uses, so equal runs always hash equal.
            if (Intrinsics.areEqual(this.text, run.text) && this.emphasized == run.emphasized) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      int result = this.text.hashCode();
      // Example: text "ab" with true gives 3105 * 31 + 1231 = 97486.
      return result * 31 + Boolean.hashCode(this.emphasized);
   }

   @Override
   @NonNull
   public String toString() {
      StringBuilder builder = (new StringBuilder("RemoteTextRun(text=")).append(this.text).append(", emphasized=");
      return BooleanTail.finish(builder, this.emphasized, ')');
   }
}
