/*
 * Computes int values for a keyframe animation from the current keyframe and interpolated
 * progress, and lets an installed value callback override the result.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class IntegerKeyframeAnimation extends AbstractItemList<Integer> {
    public IntegerKeyframeAnimation(List<Keyframe2<Integer>> list) {
        super(list, 0);
    }

    public int getCurrentIntValue() {
        return getIntValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public int getIntValue(Keyframe2<Integer> keyframe, float progress) {
        // A keyframe missing either end value is reported through Failures.report and yields 0
        // instead of throwing.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            Failures.report("Missing values for keyframe.");
            return 0;
        }
        LottieValueCallback<Integer> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer num = valueCallback.b(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, getLinearProgress(), getProgress());
            // A null from the callback falls through to the default computation, so a callback can
            // override only some frames.
            if (num != null) {
                return num.intValue();
            }
        }
        // The default result comes from MiscUtils.l on the start int, end int and progress.
        return MiscUtils.l(keyframe.getStartValueInt(), keyframe.getEndValueInt(), progress);
    }

    @Override
    public Integer getValue(Keyframe2<Integer> keyframe, float progress) {
        return getIntValue(keyframe, progress);
    }

    public IntegerKeyframeAnimation(List list, int i) {
        super(list, 0);
    }
}
