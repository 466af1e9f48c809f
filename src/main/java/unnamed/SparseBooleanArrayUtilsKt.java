/*
 * Static helpers over Android's SparseBooleanArray in Kotlin extension style: key and value
 * lookups, iteration, size checks, merging and conditional removal. Each takes the array as its
 * first parameter and works through index-based accessors such as indexOfKey, keyAt and valueAt.
 * Iteration therefore follows the array's ascending key order.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import android.util.SparseBooleanArray;

import kotlin.collections.BooleanIterator;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nSparseBooleanArray.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SparseBooleanArray.kt\nandroidx/core/util/SparseBooleanArrayKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,95:1\n77#1,4:97\n1#2:96\n*S KotlinDebug\n*F\n+ 1 SparseBooleanArray.kt\nandroidx/core/util/SparseBooleanArrayKt\n*L\n73#1:97,4\n*E\n")
public final class SparseBooleanArrayUtilsKt {
   /**
    * indexOfKey returns a negative value when the key is absent, so >= 0 means present; hasKey
    * below makes the same check.
    */
   public static final boolean containsKey(@NonNull SparseBooleanArray $this$containsKey, int key) {
      return $this$containsKey.indexOfKey(key) >= 0;
   }

   public static final boolean hasKey(@NonNull SparseBooleanArray $this$hasKey, int key) {
      return $this$hasKey.indexOfKey(key) >= 0;
   }

   /**
    * true only says that at least one key holds this value, not which one.
    */
   public static final boolean containsValue(@NonNull SparseBooleanArray $this$containsValue, boolean value) {
      return $this$containsValue.indexOfValue(value) >= 0;
   }

   /**
    * Size is read once before the loop, so the action must not add or remove entries. Otherwise
    * indices shift and later steps may skip entries or read past the end.
    */
   public static final void forEach(@NonNull SparseBooleanArray $this$forEach, @NonNull Function2<? super Integer, ? super Boolean, Unit> action) {
      int size = $this$forEach.size();
      for(int i = 0; i < size; ++i) {
         action.invoke(Integer.valueOf($this$forEach.keyAt(i)), Boolean.valueOf($this$forEach.valueAt(i)));
      }

   }

   /**
    * Returns defaultValue only when the key is absent; a stored false comes back as false.
    */
   public static final boolean getOrDefault(@NonNull SparseBooleanArray $this$getOrDefault, int key, boolean defaultValue) {
      return $this$getOrDefault.get(key, defaultValue);
   }

   /**
    * defaultValue is invoked only when the key is absent, so its work is skipped for present keys.
    */
   public static final boolean getOrElse(@NonNull SparseBooleanArray $this$getOrElse, int key, @NonNull ValueProvider<Boolean> defaultValue) {
      int index = $this$getOrElse.indexOfKey(key);
      return index >= 0 ? $this$getOrElse.valueAt(index) : defaultValue.invoke().booleanValue();
   }

   public static final int size(@NonNull SparseBooleanArray $this$size) {
      return $this$size.size();
   }

   public static final boolean isEmpty(@NonNull SparseBooleanArray $this$isEmpty) {
      return $this$isEmpty.size() == 0;
   }

   public static final boolean isNotEmpty(@NonNull SparseBooleanArray $this$isNotEmpty) {
      return $this$isNotEmpty.size() != 0;
   }

   @NonNull
   public static final IntIterator keyIterator(@NonNull SparseBooleanArray $this$keyIterator) {
      // hasNext rereads size on each call, so changes to the array during iteration shift what
      // later calls return; setIndex can rewind or skip positions.
      return new IntIterator() {
         public int index;

         public final int getIndex() {
            return this.index;
         }

         public final void setIndex(int index) {
            this.index = index;
         }

         @Override
         public boolean hasNext() {
            return this.index < $this$keyIterator.size();
         }

         @Override
         public int nextInt() {
            return $this$keyIterator.keyAt(this.index++);
         }
      };
   }

   @NonNull
   public static final SparseBooleanArray plus(@NonNull SparseBooleanArray $this$plus, @NonNull SparseBooleanArray other) {
      // Copies the receiver first and other second, so on a shared key other's value wins and
      // neither input changes. Example: {1=true} plus {1=false, 2=true} gives {1=false, 2=true}.
      SparseBooleanArray l = new SparseBooleanArray($this$plus.size() + other.size());
      putAll(l, $this$plus);
      putAll(l, other);
      return l;
   }

   /**
    * Inserts or overwrites each of other's entries in other's index order.
    */
   public static final void putAll(@NonNull SparseBooleanArray $this$putAll, @NonNull SparseBooleanArray other) {
      int size = other.size();
      for(int i = 0; i < size; ++i) {
         $this$putAll.put(other.keyAt(i), other.valueAt(i));
      }

   }

   /**
    * Deletes the key only when it is present and maps to value, and reports whether it removed
    * anything. Example: with {3=true}, remove(3, false) returns false and keeps the entry.
    */
   public static final boolean remove(@NonNull SparseBooleanArray $this$remove, int key, boolean value) {
      int index = $this$remove.indexOfKey(key);
      if (index >= 0 && value == $this$remove.valueAt(index)) {
         $this$remove.delete(key);
         return true;
      } else {
         return false;
      }
   }

   public static final void set(@NonNull SparseBooleanArray $this$set, int key, boolean value) {
      $this$set.put(key, value);
   }

   @NonNull
   public static final BooleanIterator valueIterator(@NonNull SparseBooleanArray $this$valueIterator) {
      // Mirrors keyIterator, yielding values in ascending key order and rereading size on each
      // hasNext.
      return new BooleanIterator() {
         public int index;

         @Override
         public boolean nextBoolean() {
            return $this$valueIterator.valueAt(this.index++);
         }

         public final int getIndex() {
            return this.index;
         }

         public final void setIndex(int index) {
            this.index = index;
         }

         @Override
         public boolean hasNext() {
            return this.index < $this$valueIterator.size();
         }
      };
   }
}
