/*
 * Immutable video subscription settings: a resolution clip, a sub-resolution flag, frame rate, bit
 * rate and key-frame interval. It has Kotlin data-class style members: component accessors, copy
 * plus a bit-mask default variant, value equality, hashing and a readable toString. The getters
 * ending in Value return the same fields as the components.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class VideoSubscribeOptions {
   /**
    * Must be non-null, because hashCode calls its hashCode without a check.
    */
   @NonNull
   public final Clip resolution;
   public final boolean isSubResolution;
   public final int frameRate;
   public final double bitRate;
   public final int keyFrameInterval;

   public VideoSubscribeOptions(@NonNull Clip resolution, boolean isSubResolution, int frameRate, double bitRate, int keyFrameInterval) {
      super();
      this.resolution = resolution;
      this.isSubResolution = isSubResolution;
      this.frameRate = frameRate;
      this.bitRate = bitRate;
      this.keyFrameInterval = keyFrameInterval;
   }

   @NonNull
   public final Clip component1() {
      return this.resolution;
   }

   public final boolean component2() {
      return this.isSubResolution;
   }

   public final int component3() {
      return this.frameRate;
   }

   public final double component4() {
      return this.bitRate;
   }

   public final int component5() {
      return this.keyFrameInterval;
   }

   @NonNull
   public final VideoSubscribeOptions copy(@NonNull Clip resolution, boolean isSubResolution, int frameRate, double bitRate, int keyFrameInterval) {
      return new VideoSubscribeOptions(resolution, isSubResolution, frameRate, bitRate, keyFrameInterval);
   }

   /**
    * Each set bit in mask keeps the current field instead of the argument: 1 resolution, 2
    * sub-resolution flag, 4 frame rate, 8 bit rate, 16 key-frame interval. For example, mask 30
    * replaces only the resolution.
    */
   public static VideoSubscribeOptions copy$default(VideoSubscribeOptions options, Clip resolution, boolean isSubResolution, int frameRate, double bitRate, int keyFrameInterval, int mask, Object marker) {
      if ((mask & 1) != 0) {
         resolution = options.resolution;
      }

      if ((mask & 2) != 0) {
         isSubResolution = options.isSubResolution;
      }

      if ((mask & 4) != 0) {
         frameRate = options.frameRate;
      }

      if ((mask & 8) != 0) {
         bitRate = options.bitRate;
      }

      if ((mask & 16) != 0) {
         keyFrameInterval = options.keyFrameInterval;
      }

      return options.copy(resolution, isSubResolution, frameRate, bitRate, keyFrameInterval);
   }

   @NonNull
   public final Clip getResolutionValue() {
      return this.resolution;
   }

   public final boolean isSubResolutionValue() {
      return this.isSubResolution;
   }

   public final int getFrameRateValue() {
      return this.frameRate;
   }

   public final double getBitRateValue() {
      return this.bitRate;
   }

   public final int getKeyFrameIntervalValue() {
      return this.keyFrameInterval;
   }

   /**
    * Compares the fields in declaration order and stops at the first difference.
    */
   @Override
   public boolean equals(@Nullable Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof VideoSubscribeOptions)) {
         return false;
      } else {
         VideoSubscribeOptions other = (VideoSubscribeOptions)object;
         if (!EqualityUtils.areEqual(this.resolution, other.resolution)) {
            return false;
         } else if (this.isSubResolution != other.isSubResolution) {
            return false;
         } else if (this.frameRate != other.frameRate) {
            return false;
         } else if (!Double.valueOf(this.bitRate).equals(other.bitRate)) {
            return false;
         } else {
            return this.keyFrameInterval == other.keyFrameInterval;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds each field's hash in declaration order with multiplier 31; the sub-resolution flag
      // counts as 1 or 0, and the frame rate goes through HashUtils6.combineHashes.
      int result = this.resolution.hashCode() * 31;
      int subResolution = this.isSubResolution ? 1 : 0;
      result = (result + subResolution) * 31;
      result = HashUtils6.combineHashes(this.frameRate, result, 31);
      result = (Double.hashCode(this.bitRate) + result) * 31;
      return Integer.hashCode(this.keyFrameInterval) + result;
   }

   @Override
   @NonNull
   public String toString() {
      // Builds VideoSubscribeOptions(resolution=…, …, keyFrameInterval=…); the helper appends the
      // last value and the closing parenthesis.
      StringBuilder builder = new StringBuilder("VideoSubscribeOptions(resolution=");
      builder.append(this.resolution);
      builder.append(", isSubResolution=");
      builder.append(this.isSubResolution);
      builder.append(", frameRate=");
      builder.append(this.frameRate);
      builder.append(", bitRate=");
      builder.append(this.bitRate);
      builder.append(", keyFrameInterval=");
      return ToStringHelper2.appendIntAndChar(builder, this.keyFrameInterval, ')');
   }
}
