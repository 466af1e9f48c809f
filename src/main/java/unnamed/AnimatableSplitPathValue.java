/*
 * Combines two separately animated float values, one for x and one for y, into one point value.
 * createAnimation builds each dimension's own animation and passes both to a
 * SplitDimensionPathAnimation. The value counts as static only when both dimensions are static. It
 * offers no keyframe list of its own, so callers must go through createAnimation.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import android.graphics.PointF;

import java.util.List;

public class AnimatableSplitPathValue implements AnimatablePointValue2<PointF, PointF> {
    public final AnimatableFloatValue xDimension;
    public final AnimatableFloatValue yDimension;

    public AnimatableSplitPathValue(AnimatableFloatValue xDimension, AnimatableFloatValue yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitDimensionPathAnimation(this.xDimension.createAnimation(), this.yDimension.createAnimation());
    }

    @Override
    public List<Keyframe2<PointF>> getKeyframes() {
        // Has no keyframes of its own, so only createAnimation can be used.
        throw new UnsupportedOperationException(
                "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
