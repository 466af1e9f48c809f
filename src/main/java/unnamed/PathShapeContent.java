/*
 * Holds fixed settings for a named shape: an animatable position, a keyframe animation, and
 * reversed and hidden flags. When asked for a layer, it returns an EllipseContent that receives
 * this object together with the drawable and the layer model.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.a_2;

public class PathShapeContent implements LottieLayerFactory {
  public final String name;
  public final AnimatablePointValue<PointF, PointF> position;
  public final PointKeyframeAnimation shape;
  public final boolean reversed;
  public final boolean hidden;

  /**
   * Takes hidden before reversed, the reverse of the field order, so callers must pass the two
   * flags in that order.
   */
  public PathShapeContent(String name, AnimatablePointValue<PointF, PointF> position,
      PointKeyframeAnimation shape, boolean hidden, boolean reversed) {
    this.name = name;
    this.position = position;
    this.shape = shape;
    this.hidden = hidden;
    this.reversed = reversed;
  }

  @Override
  public NamedNode createLayer(LottieDrawable drawable, LottieComposition composition, a_2 layerModel) {
    // Builds a new EllipseContent on every call; nothing is cached.
    return new EllipseContent(drawable, layerModel, this);
  }

  public String getName() {
    return name;
  }

  public AnimatablePointValue<PointF, PointF> getPosition() {
    return position;
  }

  public PointKeyframeAnimation getShape() {
    return shape;
  }

  public boolean isReversed() {
    return reversed;
  }

  public boolean isHidden() {
    return hidden;
  }
}
