/*
 * Converts primitives to an unsigned 32-bit value held in a Java int. Integer types are
 * sign-extended or truncated to 32 bits, while float and double go through
 * UnsignedKt.doubleToUInt.
 */
package unnamed;

import kotlin.UnsignedKt;
import kotlin.ExperimentalUnsignedTypes;

public final class UIntConversionsKt {

   @WasExperimental(
      markerClass = {ExperimentalUnsignedTypes.class}
   )
   @RequireKotlin(
      version = "1.5"
   )
   @InlineOnly
   public static final int byteToUInt(byte value) {
      // A byte is sign-extended, so (byte) -1 gives bits 0xFFFFFFFF, read as unsigned 4294967295.
      return value;
   }

   @WasExperimental(
      markerClass = {ExperimentalUnsignedTypes.class}
   )
   @RequireKotlin(
      version = "1.5"
   )
   @InlineOnly
   public static final int shortToUInt(short value) {
      return value;
   }

   @WasExperimental(
      markerClass = {ExperimentalUnsignedTypes.class}
   )
   @RequireKotlin(
      version = "1.5"
   )
   @InlineOnly
   public static final int intToUInt(int value) {
      return value;
   }

   @WasExperimental(
      markerClass = {ExperimentalUnsignedTypes.class}
   )
   @RequireKotlin(
      version = "1.5"
   )
   @InlineOnly
   public static final int longToUInt(long value) {
      // Keeps only the low 32 bits, so 4294967297L becomes 1.
      return (int)value;
   }

   @WasExperimental(
      markerClass = {ExperimentalUnsignedTypes.class}
   )
   @RequireKotlin(
      version = "1.5"
   )
   @InlineOnly
   public static final int floatToUInt(float value) {
      // The float is widened to double first.
      return UnsignedKt.doubleToUInt(value);
   }

   @WasExperimental(
      markerClass = {ExperimentalUnsignedTypes.class}
   )
   @RequireKotlin(
      version = "1.5"
   )
   @InlineOnly
   public static final int doubleToUInt(double value) {
      return UnsignedKt.doubleToUInt(value);
   }
}
