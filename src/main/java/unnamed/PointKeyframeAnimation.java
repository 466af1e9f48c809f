/*
 * Keyframe list of PointF values. Each call to createAnimation builds a new PointAnimation over
 * the same keyframes list.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends KeyframeValueList<PointF, PointF> {
    public PointKeyframeAnimation(List<Keyframe2<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointAnimation(keyframes);
    }

    @Override
    public List getKeyframes() {
        return keyframes;
    }

    /**
     * The int argument is ignored, and the raw list is passed to the superclass as it is.
     */
    public PointKeyframeAnimation(List keyframes, int ignored) {
        super(keyframes);
    }
}
