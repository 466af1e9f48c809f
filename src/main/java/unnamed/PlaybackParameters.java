/*
 * Immutable pair of playback speed and pitch, both of which must be positive; the speed is also
 * kept as a rounded integer in thousandths. withSpeed and withPitch return new instances rather
 * than changing this one. toBundle and fromBundle write and read the two floats under short string
 * keys, and a missing key reads back as 1. DEFAULT is speed 1 with pitch 1.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import com.google.common.base.Preconditions;
import android.os.Bundle;
import androidx.annotation.CheckResult;

public final class PlaybackParameters {

  public static final PlaybackParameters DEFAULT = new PlaybackParameters(/* speed= */ 1f);
  public static final String FIELD_SPEED = MediaUtil.toMaxRadixString(0);
  /**
   * Integer.toString(1, 36) is "1", so pitch is stored under the key "1".
   */
  public static final String FIELD_PITCH = Integer.toString(1, 36);

  /** The factor by which the player will speed up or slow down content. */
  public final float speed;

  public final float pitch;

  /**
   * Speed times 1000, rounded: speed 1.5 gives 1500, while speed 0.0004 gives 0.
   */
  public final int speedMilli;

  public PlaybackParameters(@FloatRange(from = 0, fromInclusive = false) float speed) {
    this(speed, 1f);
  }

  
  public PlaybackParameters(
      @FloatRange(from = 0, fromInclusive = false) float speed,
      @FloatRange(from = 0, fromInclusive = false) float pitch) {
    // Guava's checkArgument throws IllegalArgumentException for zero, negative or NaN values; NaN
    // fails because NaN > 0 is false.
    Preconditions.checkArgument(speed > 0);
    Preconditions.checkArgument(pitch > 0);
    this.speed = speed;
    this.pitch = pitch;
    this.speedMilli = Math.round(speed * 1000f);
  }

  
  @Keep
  public long scaleDuration(long timeMs) {
    // The product is in thousandths of the input unit: 2000 at speed 1.5 (speedMilli 1500) gives
    // 3000000.
    return timeMs * speedMilli;
  }

  /** Returns a copy of this instance with the given {@link #speed}. */
  @CheckResult
  
  public PlaybackParameters withSpeed(@FloatRange(from = 0, fromInclusive = false) float speed) {
    return new PlaybackParameters(speed, pitch);
  }

  /** Returns a copy of this instance with the given {@link #pitch}. */
  @Keep
  @CheckResult
  
  public PlaybackParameters withPitch(@FloatRange(from = 0, fromInclusive = false) float pitch) {
    return new PlaybackParameters(speed, pitch);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PlaybackParameters other = (PlaybackParameters) obj;
    // The constructor rules out zero and NaN, so == here agrees with the raw-bit comparison in
    // hashCode, which keeps equals and hashCode consistent.
    return speed == other.speed && pitch == other.pitch;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Float.floatToRawIntBits(speed);
    result = 31 * result + Float.floatToRawIntBits(pitch);
    return result;
  }

  @Override
  public String toString() {
    return MediaUtil.formatInvariant("PlaybackParameters(speed=%.2f, pitch=%.2f)", speed, pitch);
  }

  
  @Keep
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putFloat(FIELD_SPEED, speed);
    bundle.putFloat(FIELD_PITCH, pitch);
    return bundle;
  }

  /** Restores {@code PlaybackParameters} from a {@link Bundle}. */
  @Keep
  public static PlaybackParameters fromBundle(Bundle bundle) {
    // A missing key falls back to 1f; a stored value that is zero or negative makes the
    // constructor throw.
    float speed = bundle.getFloat(FIELD_SPEED, /* defaultValue= */ 1f);
    float pitch = bundle.getFloat(FIELD_PITCH, /* defaultValue= */ 1f);
    return new PlaybackParameters(speed, pitch);
  }
}
