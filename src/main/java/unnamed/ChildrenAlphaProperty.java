/*
 * Animatable Property that stores an alpha on a ViewGroup under a view tag and applies it to every
 * current child; get reads the tag back and returns 1.0 when none has been set.
 */
package unnamed;

import android.annotation.NonNull;
import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty("childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @NonNull
  @Override
  public Float get(@NonNull ViewGroup object) {
    Float alpha = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    return alpha != null ? alpha : 1.0f;
  }

  @Override
  public void set(@NonNull ViewGroup object, @NonNull Float alpha) {
    float alphaValue = alpha;
    object.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);

    // Only the children present now are updated, so children added later keep their own alpha.
    int itemCount = object.getChildCount();
    for (int i = 0; i < itemCount; i++) {
      object.getChildAt(i).setAlpha(alphaValue);
    }
  }
}
