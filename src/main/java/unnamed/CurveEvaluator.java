/*
 * Interpolates between ColorStops keyframes while always returning one preallocated ColorStops.
 * The constructor sizes that object to the largest color count among the keyframes' start values,
 * and each interpolate call overwrites it in place.
 */
package unnamed;

import java.util.List;

public class CurveEvaluator extends AbstractItemList<ColorStops> {
    public final ColorStops result;

    public CurveEvaluator(List<Keyframe2<ColorStops>> keyframes) {
        super(keyframes, 0);
        int maxColorCount = 0;

        // Keyframes whose start value is null are skipped. An empty list leaves maxColorCount at
        // 0, so the shared result gets zero-length arrays.
        for(int i = 0; i < keyframes.size(); ++i) {
            ColorStops colorStops = (ColorStops)((Keyframe2)keyframes.get(i)).startValue;
            if (colorStops != null) {
                maxColorCount = Math.max(maxColorCount, colorStops.size());
            }
        }

        this.result = new ColorStops(new float[maxColorCount], new int[maxColorCount]);
    }

    @Override
    public ColorStops interpolate(Keyframe2<ColorStops> keyframe, float fraction) {
        // Because the same object is refilled on every call, a value returned earlier changes
        // after the next call.
        this.result.lerp((ColorStops)keyframe.startValue, (ColorStops)keyframe.endValue, fraction);
        return this.result;
    }
}
