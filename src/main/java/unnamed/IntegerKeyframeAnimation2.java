/*
 * Integer KeyframeValueList whose createAnimation builds a new Lottie IntegerKeyframeAnimation
 * over the stored keyframes on each call. getKeyframes returns that same list object.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import java.util.List;

public class IntegerKeyframeAnimation2 extends KeyframeValueList<Integer, Integer> {

  public IntegerKeyframeAnimation2(List<Keyframe2<Integer>> keyframes2) {
    super(keyframes2);
  }

  @Override
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimation(keyframes, 0);
  }

  @Override
  public List getKeyframes() {
    return keyframes;
  }

  /**
   * The int argument is ignored, and this overload takes a raw List.
   */
  public IntegerKeyframeAnimation2(List keyframes2, int n) {
    super(keyframes2);
  }
}
