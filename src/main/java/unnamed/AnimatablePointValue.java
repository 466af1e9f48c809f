/*
 * Holds the point keyframes for an animated property and turns them into a running animation.
 * createAnimation looks only at the first keyframe to choose between two animation types, while
 * isStatic needs exactly one keyframe, and that one static.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import android.graphics.PointF;

import java.util.List;

public class AnimatablePointValue implements AnimatablePointValue2<PointF, PointF> {
    public final List<Keyframe2<PointF>> keyframes;

    public AnimatablePointValue(List<Keyframe2<PointF>> list) {
        this.keyframes = list;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // The list must not be empty, because get(0) throws on an empty list.
        if (this.keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(this.keyframes);
        }
        return new PathKeyframeAnimation(this.keyframes);
    }

    @Override
    public List<Keyframe2<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }
}
