/*
 * Every method hands back a shared singleton. iterator() gives NoElementIterator.INSTANCE, and
 * withBufferSize, withBatchSize, getEmptyGroupAt and getEmptyItemAt all return EMPTY whatever
 * their argument.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Iterator;

public final class EmptyGroupIterable implements SkipTakeSource, LimitableSource {
   @NonNull
   public static final EmptyGroupIterable EMPTY = new EmptyGroupIterable(0);

   public EmptyGroupIterable() {
   }

   @Override
   @NonNull
   public Iterator iterator() {
      return NoElementIterator.INSTANCE;
   }

   @Override
   public SkipTakeSource withBufferSize(int newSize) {
      return EMPTY;
   }

   @Override
   public SkipTakeSource withBatchSize(int newSize) {
      return EMPTY;
   }

   @NonNull
   public final EmptyGroupIterable getEmptyGroupAt(int index) {
      return EMPTY;
   }

   @NonNull
   public final EmptyGroupIterable getEmptyItemAt(int index) {
      return EMPTY;
   }

   /**
    * Used to build EMPTY; it behaves like the no-argument constructor.
    */
   public EmptyGroupIterable(int i) {
   }
}
