/*
 * Builds a keyframe list of color stops in which each keyframe's start and end values carry the
 * same positions, then animates it with a CurveEvaluator. The main constructor normalizes the list
 * in place before passing it on, and mergeTimes supplies the union of both position arrays.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class KeyframeSplitter extends KeyframeValueList<ColorStops, ColorStops> {

   public KeyframeSplitter(List<Keyframe2<ColorStops>> keyframes) {
      super(normalizeKeyframes(keyframes));
   }

   // Gives start and end values the same positions when their counts differ.
   public static Keyframe2<ColorStops> alignKeyframe(Keyframe2<ColorStops> keyframe) {
      ColorStops startValue = keyframe.startValue;
      ColorStops endValue = keyframe.endValue;
      // Only keyframes with both values present and differing stop counts are rewritten; equal
      // counts are left as they are, even when the positions differ.
      if (startValue != null && endValue != null && startValue.getPositions().length != endValue.getPositions().length) {
         float[] times = mergeTimes(startValue.getPositions(), endValue.getPositions());
         keyframe = keyframe.newKeyframe(startValue.withPositions(times), endValue.withPositions(times));
      }

      return keyframe;
   }

   public static List<Keyframe2<ColorStops>> normalizeKeyframes(List<Keyframe2<ColorStops>> keyframes) {
      // Replaces entries in place, so the list must be mutable and the caller's list is changed.
      for(int i = 0; i < keyframes.size(); ++i) {
         keyframes.set(i, alignKeyframe(keyframes.get(i)));
      }

      return keyframes;
   }

   // Merges both arrays into one sorted array without repeated values.
   public static float[] mergeTimes(float[] startTimes, float[] endTimes) {
      int totalLength = startTimes.length + endTimes.length;
      float[] merged = new float[totalLength];
      System.arraycopy(startTimes, 0, merged, 0, startTimes.length);
      System.arraycopy(endTimes, 0, merged, startTimes.length, endTimes.length);
      // Example: [0, 0.5, 1] and [0, 1] sort to [0, 0, 0.5, 1, 1], and the loop below keeps [0,
      // 0.5, 1].
      Arrays.sort(merged);

      // NaN equals nothing, so the first value is always written.
      float prev = Float.NaN;
      int writeIndex = 0;
      for(int readIndex = 0; readIndex < totalLength; ++readIndex) {
         float current = merged[readIndex];
         if (current != prev) {
            merged[writeIndex] = current;
            prev = merged[readIndex];
            ++writeIndex;
         }
      }

      return Arrays.copyOfRange(merged, 0, writeIndex);
   }

   @Override
   public BaseKeyframeAnimation<ColorStops, ColorStops> createAnimation() {
      return new CurveEvaluator(this.keyframes);
   }

   @Override
   public List getKeyframes() {
      return this.keyframes;
   }

   /**
    * flags is ignored, and this constructor skips normalization.
    */
   public KeyframeSplitter(List keyframes, int flags) {
      super(keyframes);
   }
}
