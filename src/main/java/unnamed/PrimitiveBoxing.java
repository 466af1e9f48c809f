/*
 * Static helpers that wrap each primitive in its boxed class. Boolean and Byte go through
 * autoboxing, which returns cached instances. The other six call the wrapper constructors, so each
 * call yields a new object that is equal to, but not identical with, others holding the same
 * value.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;

public final class PrimitiveBoxing {
   @NonNull
   @PublishedApi
   @SinceKotlin(version = "1.3")
   public static final Boolean boxBoolean(boolean value) {
      // Autoboxing uses Boolean.valueOf, which returns TRUE or FALSE.
      return value;
   }

   @NonNull
   @PublishedApi
   @SinceKotlin(version = "1.3")
   public static final Byte boxByte(byte value) {
      return value;
   }

   @NonNull
   @PublishedApi
   @SinceKotlin(version = "1.3")
   public static final Short boxShort(short value) {
      return new Short(value);
   }

   @NonNull
   @PublishedApi
   @SinceKotlin(version = "1.3")
   public static final Integer boxInt(int value) {
      return new Integer(value);
   }

   @NonNull
   @PublishedApi
   @SinceKotlin(version = "1.3")
   public static final Long boxLong(long value) {
      return new Long(value);
   }

   @NonNull
   @PublishedApi
   @SinceKotlin(version = "1.3")
   public static final Character boxChar(char value) {
      return new Character(value);
   }

   @NonNull
   @PublishedApi
   @SinceKotlin(version = "1.3")
   public static final Float boxFloat(float value) {
      return new Float(value);
   }

   @NonNull
   @PublishedApi
   @SinceKotlin(version = "1.3")
   public static final Double boxDouble(double value) {
      return new Double(value);
   }
}
