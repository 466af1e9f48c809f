/*
 * Turns a 3x3 rotation matrix into roll and pitch, each relative to reference angles captured on
 * the first accepted sample. Only the bottom row (elements 6, 7, 8) is used, with two of its axes
 * swapped or negated to match the display rotation. Malformed input, out-of-range rotations and
 * timestamps that do not increase give null. reset clears the references and the timestamp filter.
 */
package cn.dalrinia.mobile.android.base.capabilities.motion;

import unnamed.DeviceAttitudeSample;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nQWDeviceAttitudeCoordinates.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWDeviceAttitudeCoordinates.kt\ncn/dalrinia/mobile/android/base/capabilities/motion/QWDeviceAttitudeCoordinates\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,87:1\n12794#2,2:88\n1#3:90\n*S KotlinDebug\n*F\n+ 1 QWDeviceAttitudeCoordinates.kt\ncn/dalrinia/mobile/android/base/capabilities/motion/QWDeviceAttitudeCoordinates\n*L\n35#1:88,2\n*E\n")
public final class QWDeviceAttitudeCoordinates {

  // Reference angles, captured on the first sample after a reset or a change of display rotation
  @Nullable
  public Double azimuth;
  /**
   * 0 after reset, but it is always overwritten whenever azimuth is captured.
   */
  public double pitch;

  @Nullable
  public Integer rotation;

  @Nullable
  public Long lastTimestamp;

  // Normalizes the difference of two angles to [-pi, pi]
  public final double wrapAngleDifference(double angle, double reference) {
    double difference = angle - reference;
    return Math.atan2(Math.sin(difference), Math.cos(difference));
  }

  @Nullable
  public final DeviceAttitudeSample computeAttitude(@NonNull float[] rotationMatrix, long timestampNs, int surfaceRotation) {
    if (rotationMatrix.length != 9) {
      return null;
    }
    for (float value : rotationMatrix) {
      if (Float.isInfinite(value) || Float.isNaN(value)) {
        return null;
      }
    }
    // Display rotations 0 to 3 stand for 0, 90, 180 and 270 degrees.
    if (timestampNs < 0 || surfaceRotation < 0 || surfaceRotation >= 4) {
      return null;
    }
    Long previousTimestamp = this.lastTimestamp;
    // Equal or earlier timestamps return null and leave all state unchanged.
    if (previousTimestamp == null || timestampNs > previousTimestamp.longValue()) {
      double z = rotationMatrix[6];
      double z2 = rotationMatrix[7];
      // Remap the gravity axes to the current display rotation
      double axisXWorld = surfaceRotation != 1 ? surfaceRotation != 2 ? surfaceRotation != 3 ? z : z2 : -z : -z2;
      double axisYWorld = surfaceRotation != 1 ? surfaceRotation != 2 ? surfaceRotation != 3 ? z2 : -z : -z2 : z;
      double z3 = rotationMatrix[8];
      double horizontalNorm = Math.hypot(axisXWorld, z3);
      // When x and z are both near zero, roll is undefined, so the sample is skipped without
      // recording its timestamp.
      if (horizontalNorm < 1.0E-6d) {
        return null;
      }
      double grvA = axisXWorld;
      // Lying flat gives x=0, z=1, so roll is atan2(0, 1) = 0 and pitch is atan2(-y, 1).
      double rollAbsolute = Math.atan2(-grvA, z3);
      double pitchAbsolute = Math.atan2(-axisYWorld, horizontalNorm);
      Integer previousRotation = this.rotation;
      // The field named azimuth holds the reference roll; it is reused only under the same display
      // rotation, so after the display turns the next sample reads 0, 0.
      Double previousAzimuth = (previousRotation != null && previousRotation.intValue() == surfaceRotation) ? this.azimuth : null;
      if (previousAzimuth == null) {
        this.azimuth = Double.valueOf(rollAbsolute);
        this.pitch = pitchAbsolute;
        this.rotation = Integer.valueOf(surfaceRotation);
      }
      this.lastTimestamp = Long.valueOf(timestampNs);
      // The nanosecond timestamp is divided by 1e9, for example 2500000000 becomes 2.5 seconds.
      return new DeviceAttitudeSample(wrapAngleDifference(rollAbsolute, previousAzimuth != null ? previousAzimuth.doubleValue() : rollAbsolute), wrapAngleDifference(pitchAbsolute, this.pitch), timestampNs / 1.0E9d);
    }
    return null;
  }

  public final void reset() {
    this.azimuth = null;
    this.pitch = 0.0d;
    this.rotation = null;
    this.lastTimestamp = null;
  }
}
