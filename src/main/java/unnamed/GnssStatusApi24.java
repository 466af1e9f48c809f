/*
 * Adapts a platform GnssStatus to the GnssStatusCompat interface, forwarding each per-satellite
 * query to the wrapped status by satellite index, which runs from 0 to the satellite count minus
 * one. Carrier frequency queries need API 26 and baseband carrier-to-noise queries need API 30.
 * Each checks the running SDK level and reaches the platform call through a nested helper class
 * only when the level is high enough. Below that level the has-checks return false, and the value
 * getters call UnsupportedHelper.unsupported() before returning 0. Equality and hashing delegate
 * to the wrapped status.
 */
package unnamed;

import android.location.GnssStatus;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.location.GnssStatusCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresApi(24)
public class GnssStatusApi24 extends GnssStatusCompat {
   public final GnssStatus gnssStatus;

   /**
    * The argument is typed Object and cast, so any non-GnssStatus value throws ClassCastException
    * here.
    */
   public GnssStatusApi24(Object status) {
      super(0);
      GnssStatus castStatus = (GnssStatus)status;
      // Fails fast on a null status.
      castStatus.getClass();
      this.gnssStatus = castStatus;
   }

   @Override
   public int g() {
      // Upper bound for the index passed to every per-satellite method below.
      return this.gnssStatus.getSatelliteCount();
   }

   @Override
   public int h(int satelliteIndex) {
      return this.gnssStatus.getSvid(satelliteIndex);
   }

   @Override
   public int e(int satelliteIndex) {
      return this.gnssStatus.getConstellationType(satelliteIndex);
   }

   @Override
   public float d(int satelliteIndex) {
      return this.gnssStatus.getCn0DbHz(satelliteIndex);
   }

   @Override
   public float f(int satelliteIndex) {
      return this.gnssStatus.getElevationDegrees(satelliteIndex);
   }

   @Override
   public float a(int satelliteIndex) {
      return this.gnssStatus.getAzimuthDegrees(satelliteIndex);
   }

   @Override
   public boolean m(int satelliteIndex) {
      return this.gnssStatus.usedInFix(satelliteIndex);
   }

   @Override
   public boolean i(int satelliteIndex) {
      return this.gnssStatus.hasAlmanacData(satelliteIndex);
   }

   @Override
   public boolean l(int satelliteIndex) {
      return this.gnssStatus.hasEphemerisData(satelliteIndex);
   }

   @Override
   public boolean k(int satelliteIndex) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         // Below API 26 this reports no carrier frequency, so callers can check it before calling
         // c.
         return GnssStatusApi24.GnssApi26Helper.hasCarrierFrequencyHz(this.gnssStatus, satelliteIndex);
      } else {
         return false;
      }
   }

   @Override
   public float c(int satelliteIndex) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         return GnssStatusApi24.GnssApi26Helper.getCarrierFrequencyHz(this.gnssStatus, satelliteIndex);
      } else {
         UnsupportedHelper.unsupported();
         return 0.0F;
      }
   }

   @Override
   public float b(int satelliteIndex) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         return GnssStatusApi24.GnssApi30Helper.getBasebandCn0DbHz(this.gnssStatus, satelliteIndex);
      } else {
         UnsupportedHelper.unsupported();
         return 0.0F;
      }
   }

   @Override
   public boolean j(int satelliteIndex) {
      // Below API 30 this reports no baseband value, so callers can check it before calling b.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? GnssStatusApi24.GnssApi30Helper.hasBasebandCn0DbHz(this.gnssStatus, satelliteIndex) : false;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof GnssStatusApi24)) {
         return false;
      } else {
         GnssStatusApi24 that = (GnssStatusApi24)o;
         // Two wrappers are equal when their wrapped statuses are equal, matching hashCode below.
         return this.gnssStatus.equals(that.gnssStatus);
      }
   }

   @Override
   public int hashCode() {
      return this.gnssStatus.hashCode();
   }

   /**
    * Keeps the API 26 calls apart from the outer methods, which call them only after checking the
    * SDK level.
    */
   @RequiresApi(26)
   public static class GnssApi26Helper {
      @NoInline
      public static float getCarrierFrequencyHz(GnssStatus gnssStatus, int index) {
         return gnssStatus.getCarrierFrequencyHz(index);
      }

      @NoInline
      public static boolean hasCarrierFrequencyHz(GnssStatus gnssStatus, int index) {
         return gnssStatus.hasCarrierFrequencyHz(index);
      }
   }

   /**
    * Keeps the API 30 calls apart from the outer methods, which call them only after checking the
    * SDK level.
    */
   @RequiresApi(30)
   public static class GnssApi30Helper {
      @NoInline
      public static float getBasebandCn0DbHz(GnssStatus gnssStatus, int index) {
         return gnssStatus.getBasebandCn0DbHz(index);
      }

      @NoInline
      public static boolean hasBasebandCn0DbHz(GnssStatus gnssStatus, int index) {
         return gnssStatus.hasBasebandCn0DbHz(index);
      }
   }
}
