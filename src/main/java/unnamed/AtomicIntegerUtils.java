/*
 * Static helpers that read and write an AtomicInteger's current value through its plain get and
 * set.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntegerUtils {
   public static final int getInt(@NonNull AtomicInteger atomic) {
      return atomic.get();
   }

   public static final void setInt(@NonNull AtomicInteger atomic, int value) {
      atomic.set(value);
   }
}
