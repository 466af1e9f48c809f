/*
 * An EventFilter that accepts and intercepts no event and reports a null name, with one shared
 * INSTANCE for reuse.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class EmptyCallback implements EventFilter {
   @NonNull
   public static final EmptyCallback INSTANCE = new EmptyCallback(0);
   @Nullable
   public static final String NAME = null;

   public EmptyCallback() {
   }

   @Override
   public boolean accept(@NonNull EventRecord event) {
      return false;
   }

   @Override
   public boolean intercept(@NonNull EventRecord event) {
      return false;
   }

   @Override
   @Nullable
   public String getName() {
      return NAME;
   }

   /**
    * Ignores its int argument; used to build INSTANCE.
    */
   public EmptyCallback(int i) {
   }
}
