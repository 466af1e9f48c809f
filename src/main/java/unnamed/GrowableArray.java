/*
 * Index-addressed array that grows when a write lands past its end. Reads past the end return
 * null. A grown backing AtomicReferenceArray is swapped in through the volatile field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray<T> {
   @NonNull
   private volatile AtomicReferenceArray<T> array;

   public final int size() {
      return this.array.length();
   }

   @Nullable
   public final T get(int index) {
      AtomicReferenceArray<T> currentArray = this.array;
      // Reads the field once, so the bound check and the read use the same array; a negative index
      // passes the check and the array's get throws.
      return index < currentArray.length() ? currentArray.get(index) : null;
   }

   public final void set(int index, @Nullable T value) {
      AtomicReferenceArray<T> oldArray = this.array;
      int size = oldArray.length();
      if (index < size) {
         oldArray.set(index, value);
      } else {
         // New length is double the old one, or index + 1 if that is larger: length 4 with index 5
         // gives 8, index 10 gives 11, and length 0 with index 3 gives 4.
         AtomicReferenceArray<T> newArray = new AtomicReferenceArray<>(index + 1 < size * 2 ? size * 2 : index + 1);

         for(int i = 0; i < size; ++i) {
            newArray.set(i, oldArray.get(i));
         }

         newArray.set(index, value);
         this.array = newArray;
      }

   }

   public GrowableArray(int initialSize) {
      this.array = new AtomicReferenceArray<>(initialSize);
   }
}
