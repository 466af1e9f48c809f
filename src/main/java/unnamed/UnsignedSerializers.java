/*
 * Recognizes kotlinx.serialization descriptors of the unsigned integer inline classes. The set is
 * built once at class load from the built-in UInt, ULong, UByte and UShort serializers, and
 * isUnsignedInline checks a descriptor against it.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Set;

import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.UShort;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class UnsignedSerializers {
   @NonNull
   public static final Set<SerialDescriptor> unsignedDescriptors;

   static {
      // Membership tests later rely on the equality of these four built-in descriptors.
      Set<SerialDescriptor> descriptors = kotlin.collections.m.u(new SerialDescriptor[]{BuiltinSerializersKt.serializer(UInt.Companion).getDescriptor(), BuiltinSerializersKt.serializer(ULong.Companion).getDescriptor(), BuiltinSerializersKt.serializer(UByte.Companion).getDescriptor(), BuiltinSerializersKt.serializer(UShort.Companion).getDescriptor()});
      unsignedDescriptors = descriptors;
   }

   /**
    * The body is empty; calling it only forces this class and its descriptor set to initialize.
    */
   public static final void prepare() {
   }

   public static final boolean isUnsignedInline(@NonNull SerialDescriptor $this$isUnsignedInline) {
	   ((Object)$this$isUnsignedInline).getClass();
      // isInline is tested first, so a non-inline descriptor is rejected without a set lookup.
      return $this$isUnsignedInline.isInline() && unsignedDescriptors.contains($this$isUnsignedInline);
   }
}
