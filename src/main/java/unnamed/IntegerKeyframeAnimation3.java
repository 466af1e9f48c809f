/*
 * Keyframe animation of Integer values. For a keyframe and its progress, it takes a non-null
 * result from an installed value callback if there is one. Otherwise it computes the value from
 * the start and end ints through GammaEvaluator and MiscUtils helpers. A keyframe lacking a start
 * or end value goes to Failures.fail.
 */
package unnamed;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class IntegerKeyframeAnimation3 extends AbstractItemList<Integer> {
    public IntegerKeyframeAnimation3(List<Keyframe2<Integer>> keyframes) {
        super(keyframes, 0);
    }

    public int getIntValue() {
        // Uses the base class's current keyframe and progress, so the result follows wherever the
        // animation currently is.
        return this.getIntValue(this.getCurrentKeyframe(), this.getKeyframeProgress());
    }

    public int getIntValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue != null && keyframe.endValue != null) {
            LottieValueCallback<Integer> valueCallback = this.valueCallback;
            // The callback is consulted only when it is set and the keyframe has an end frame. If
            // it returns null, the code falls through to the computed value below.
            if (valueCallback != null) {
                Float endFrame = keyframe.endFrame;
                if (endFrame != null) {
                    Integer result = valueCallback.b(keyframe.startFrame, endFrame, keyframe.startValue, keyframe.endValue,
                            keyframeProgress, this.getLinearKeyframeProgress(), this.getProgress());
                    if (result != null) {
                        return result;
                    }
                }
            }
            return GammaEvaluator.c(MiscUtils.c(keyframeProgress, 0.0F, 1.0F), keyframe.startValue.intValue(), keyframe.endValue.intValue());
        } else {
            // Reached when either start or end value is null. The 0 below is returned only if
            // Failures.fail returns normally.
            Failures.fail("Missing values for keyframe.");
            return 0;
        }
    }

    @Override
    public Integer interpolate(Keyframe2<Integer> keyframe, float keyframeProgress) {
        // The base class calls this, so both paths share the callback-then-compute logic of
        // getIntValue.
        return this.getIntValue(keyframe, keyframeProgress);
    }

    /**
     * The raw List overload behaves like the typed constructor: the int is ignored and 0 is always
     * passed to the superclass.
     */
    public IntegerKeyframeAnimation3(List keyframes, int unused) {
        super(keyframes, 0);
    }
}
