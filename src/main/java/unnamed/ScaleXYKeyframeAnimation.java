/*
 * Animation over ScaleXY values, built from a keyframe list or from one fixed value; a() wraps the
 * inherited a in a new kta, and b() returns a.
 */
package unnamed;

import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

public class ScaleXYKeyframeAnimation extends s10<ScaleXY, ScaleXY> {
    public ScaleXYKeyframeAnimation(List<wi6<ScaleXY>> list) {
        super(list);
    }

    public ScaleXYKeyframeAnimation(ScaleXY scaleXY) {
        super(scaleXY);
    }

    @Override
    public m30<ScaleXY, ScaleXY> a() {
        return new kta(a);
    }

    @Override
    public List b() {
        return a;
    }

    /**
     * The int argument is ignored.
     */
    public ScaleXYKeyframeAnimation(List list, int i) {
        super(list);
    }
}
