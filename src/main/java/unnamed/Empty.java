/*
 * Wraps one non-null object. toString starts the text with "Empty[" and passes the value and ']'
 * to Strings.finish.
 */
package unnamed;

import android.annotation.NonNull;

public final class Empty {
   @NonNull
   @FieldTarget
   public final Object value;

   public Empty(@NonNull Object value) {
      this.value = value;
   }

   @Override
   @NonNull
   public String toString() {
      return Strings.finish(new StringBuilder("Empty["), this.value, ']');
   }
}
