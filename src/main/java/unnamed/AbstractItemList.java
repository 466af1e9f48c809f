/*
 * Keyframe-animation base whose input and output types are both T; the int-taking constructor
 * ignores its int.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import java.util.List;

public abstract class AbstractItemList<T> extends BaseKeyframeAnimation<T, T> {

    public AbstractItemList(List<? extends Keyframe2<T>> list) {
        super(list);
    }

    public AbstractItemList(List list, int i) {
        super(list);
    }
}
