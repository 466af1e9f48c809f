/*
 * Immutable value holding one attitude reading: roll, pitch and a timestamp, all doubles. It has
 * field-based equals, hashCode and toString, plus copy and copy$default for building a changed
 * instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DeviceAttitudeSample {

   public final double rollRadians;
   public final double pitchRadians;
   public final double timestampSeconds;

   public DeviceAttitudeSample(double rollRadians, double pitchRadians, double timestampSeconds) {

      this.rollRadians = rollRadians;
      this.pitchRadians = pitchRadians;
      this.timestampSeconds = timestampSeconds;
   }

   /**
    * Mask bit 1 keeps the source's roll, bit 2 its pitch and bit 4 its timestamp in place of the
    * passed value. For example, mask 6 uses the given roll and the source's pitch and timestamp.
    * marker is never read.
    */
   public static DeviceAttitudeSample copy$default(DeviceAttitudeSample source, double rollRadians, double pitchRadians, double timestampSeconds, int mask
                                                      , Object marker) {

      if ((mask & 1) != 0) {
         rollRadians = source.rollRadians;
      }

      if ((mask & 2) != 0) {
         pitchRadians = source.pitchRadians;
      }

      if ((mask & 4) != 0) {
         timestampSeconds = source.timestampSeconds;
      }

      return source.copy(rollRadians, pitchRadians, timestampSeconds);
   }

   public final double component1() {
      return this.rollRadians;
   }

   public final double component2() {
      return this.pitchRadians;
   }

   public final double component3() {
      return this.timestampSeconds;
   }

   @NonNull
   public final DeviceAttitudeSample copy(double rollRadians, double pitchRadians, double timestampSeconds) {

      return new DeviceAttitudeSample(rollRadians, pitchRadians, timestampSeconds);
   }

   /**
    * Double.compare is used instead of ==, so two NaN values count as equal while 0.0 and -0.0
    * count as different. This matches Double.hashCode, which keeps equal objects' hashes equal.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceAttitudeSample)) {
         return false;
      } else {
         DeviceAttitudeSample that = (DeviceAttitudeSample) other;
         if (Double.compare(this.rollRadians, that.rollRadians) != 0) {
            return false;
         } else if (Double.compare(this.pitchRadians, that.pitchRadians) != 0) {
            return false;
         } else {
            return Double.compare(this.timestampSeconds, that.timestampSeconds) == 0;
         }
      }
   }

   public final double getPitchRadians() {
      return this.pitchRadians;
   }

   public final double getRollRadians() {
      return this.rollRadians;
   }

   public final double getTimestampSeconds() {
      return this.timestampSeconds;
   }

   /**
    * The hash is (hash(roll) * 31 + hash(pitch)) * 31 + hash(timestamp), with int overflow
    * wrapping silently. Swapping roll and pitch therefore usually changes the result.
    */
   @Override
   public int hashCode() {
      return (Double.hashCode(this.rollRadians)
                 * 31
                 + Double.hashCode(this.pitchRadians))
                 * 31
                 + Double.hashCode(this.timestampSeconds);
   }

   @Override
   @NonNull
   public String toString() {
      // The text starts with the label QWDeviceAttitudeSample, not the class name, so log searches
      // must use that label.
      StringBuilder builder = new StringBuilder("QWDeviceAttitudeSample(rollRadians=")
                                   .append(this.rollRadians).append(", pitchRadians=")
                                   .append(this.pitchRadians).append(", timestampSeconds=");
      return DoubleAppender.finish(builder, this.timestampSeconds, ')');
   }
}
