/*
 * Point keyframe that copies timing, values and interpolators from a source keyframe and builds a
 * Path between its start and end points from the source's control points.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.Utils;

public class PathKeyframe extends Keyframe2<PointF> {
   @Nullable
   public Path path;
   // Source keyframe; its path control points are used to build the path
   public final Keyframe2<PointF> keyframe;

   public PathKeyframe(LottieComposition composition, Keyframe2<PointF> keyframe) {
      super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.xInterpolator, keyframe.yInterpolator,
            keyframe.startFrame, keyframe.endFrame);
      this.keyframe = keyframe;
      updatePath();
   }

   /**
    * Rebuilds the path between the start and end values unless they are equal.
    */
   public void updatePath() {
      if (endValue == null || startValue == null) {
         return;
      }
      // A start and end at the same point leave path as it was, which is null when called from the
      // constructor; for example (0, 0) to (0, 0) builds no path.
      boolean equal = startValue != null && endValue != null &&
            startValue.equals(endValue.x, endValue.y);
      if (startValue == null || endValue == null || equal) {
         return;
      }

      PointF controlPoint = keyframe.startValuePoint;
      PointF controlPoint2 = keyframe.endValuePoint;
      // The control points come from the source keyframe, not from this one.
      this.path = Utils.createPath(startValue, endValue, controlPoint, controlPoint2);
   }

   @Nullable
   public Path getPath() {
      return path;
   }
}
