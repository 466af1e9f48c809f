/*
 * Wraps an HctColor with its hue and chroma, kept in the fields named latitude and longitude, and
 * yields colors of that hue and chroma at other tones. findNearest searches tones around 50 for
 * the color whose chroma is closest to the requested value, and getCachedValue memoizes ARGB ints
 * per integer tone.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class GeoPoint {
   public double latitude;
   public double longitude;
   public HctColor raw;
   // Maps an integer tone to its ARGB value; getCachedValue fills it lazily and nothing clears it.
   public Map<Integer, Integer> cache = new HashMap();

   public GeoPoint(double latitude, double longitude, HctColor raw) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.raw = raw;
   }

   // Tries tone 50, then 51 and 49, then 52 and 48, out to 99 and 1, keeping a candidate only when
   // its chroma gap is strictly smaller; on a tie the earlier candidate stays.
   public static HctColor findNearest(double lat, double targetHue) {
      HctColor resultRaw = HctColor.from(lat, targetHue, 50.0);
      double distance = Math.abs(resultRaw.chroma - targetHue);

      for(double delta = 1.0; delta < 50.0; ++delta) {
         // Stops once the best chroma rounds to the target; for a target of 40.2 a chroma of 39.6
         // also rounds to 40, so a gap of 0.6 is accepted.
         if (Math.round(targetHue) == Math.round(resultRaw.chroma)) {
            break;
         }

         HctColor rawTmp1 = HctColor.from(lat, targetHue, 50.0 + delta);
         double distanceTmp1 = Math.abs(rawTmp1.chroma - targetHue);
         if (distanceTmp1 < distance) {
            distance = distanceTmp1;
            resultRaw = rawTmp1;
         }

         HctColor rawTmp2 = HctColor.from(lat, targetHue, 50.0 - delta);
         double distanceTmp2 = Math.abs(rawTmp2.chroma - targetHue);
         if (distanceTmp2 < distance) {
            distance = distanceTmp2;
            resultRaw = rawTmp2;
         }
      }

      return resultRaw;
   }

   public static GeoPoint fromRaw(HctColor raw) {
      return new GeoPoint(raw.hue, raw.chroma, raw);
   }

   public static GeoPoint fromCoordinates(double latitude, double longitude) {
      // The stored longitude is the requested chroma, which can differ from the chroma of the
      // color findNearest returns.
      return new GeoPoint(latitude, longitude, findNearest(latitude, longitude));
   }

   public static GeoPoint fromCode(int raw) {
      HctColor hctColor = new HctColor(raw);
      return new GeoPoint(hctColor.hue, hctColor.chroma, hctColor);
   }

   public double getLongitude() {
      return longitude;
   }

   public HctColor getPointAt(double tone) {
      return HctColor.from(latitude, longitude, tone);
   }

   public double getLatitude() {
      return latitude;
   }

   public HctColor getRaw() {
      return raw;
   }

   // The integer tone is both the cache key and the exact tone given to HctColor.from, so a miss
   // computes once and later calls reuse it.
   public int getCachedValue(int tone) {
      Integer val = (Integer)this.cache.get(tone);
      if (val == null) {
         val = HctColor.from(this.latitude, this.longitude, (double)tone).argb;
         this.cache.put(tone, val);
      }

      return val;
   }
}
