/*
 * Builds two fixed SignatureConfig values once, when the class loads. Each pairs a package name
 * and a minimum version with primary and secondary signature sets taken from DefaultSourceTypes
 * byte arrays. An empty shared CACHE map is also created.
 */
package unnamed;

import com.google.android.gms.internal.common.zzag;
import com.google.errorprone.annotations.RestrictedInheritance;

import java.util.HashMap;

@RestrictedInheritance(
   allowedOnPath = ".*javatests/com/google/android/gmscore/integ/client/common/robolectric/.*",
   explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.",
   link = "go/gmscore-restrictedinheritance"
)
@MarkerAnnotation
@ElementMarker
public class GmsSignatureConfigs {
   public static final HashMap CACHE;
   public static final SignatureConfig GMS_CONFIG;
   public static final SignatureConfig VENDING_CONFIG;

   static {
      SignatureConfigBuilder gmsBuilder = new SignatureConfigBuilder();
      gmsBuilder.packageName = "com.google.android.gms";
      gmsBuilder.minVersion = 204200000L;
      // The first config gets two primary and two secondary signature byte arrays, combined with
      // zzag.zzn.
      gmsBuilder.setPrimarySignatures(zzag.zzn(DefaultSourceTypes.FIRST_PRIMARY.getBytes(), DefaultSourceTypes.SECOND_PRIMARY.getBytes()));
      gmsBuilder.setSecondarySignatures(zzag.zzn(DefaultSourceTypes.FIRST_SECONDARY.getBytes(), DefaultSourceTypes.SECOND_SECONDARY.getBytes()));
      GMS_CONFIG = gmsBuilder.build();
      SignatureConfigBuilder vendingBuilder = new SignatureConfigBuilder();
      vendingBuilder.packageName = "com.android.vending";
      vendingBuilder.minVersion = 82240000L;
      // The second config gets one byte array each for its primary and secondary signatures
      // through zzag.zzm. These are the FIRST_ entries already used by the first config.
      vendingBuilder.setPrimarySignatures(zzag.zzm(DefaultSourceTypes.FIRST_PRIMARY.getBytes()));
      vendingBuilder.setSecondarySignatures(zzag.zzm(DefaultSourceTypes.FIRST_SECONDARY.getBytes()));
      VENDING_CONFIG = vendingBuilder.build();
      CACHE = new HashMap<>();
   }
}
