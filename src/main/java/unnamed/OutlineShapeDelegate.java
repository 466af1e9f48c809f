/*
 * Decides whether a view is clipped through its platform outline, and supplies that outline. The
 * constructor installs a ViewOutlineProvider that sets a round rect from the RectF d and
 * cornerRadius. b recomputes cornerRadius and sets outlineFallback when c.u(d) holds or when the
 * rounded-corner fallback succeeds. It then turns outline clipping on only when j is false, and
 * when j is true the view is invalidated for redraw instead of having its outline rebuilt.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.DoNotInline;
import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeableDelegate;
import androidx.annotation.RequiresApi;

@RequiresApi(22)
public class OutlineShapeDelegate extends ShapeableDelegate {

  // Whether the shape can be clipped to the view's outline instead of using compat clipping.
  public boolean outlineFallback = false;

  // Corner radius used when clipping to the view's outline.
  private float cornerRadius = 0;

  /**
   * The provider is installed once here; later b calls only change cornerRadius and d, which the
   * provider reads on each getOutline.
   */
  public OutlineShapeDelegate(@NonNull View shapeable) {
    super();
    applyOutlineProvider(shapeable);
  }

  @Override
  public void b(@NonNull View shapeable) {
    // The radius must be set before the fallback check, because applyRoundedCornerFallback may
    // overwrite it with the radius of the one curved side.
    cornerRadius = computeCornerRadius();
    // Short-circuit: the fallback runs, and may change d and cornerRadius, only when
    // canClipFromShape is false.
    outlineFallback = canClipFromShape() || applyRoundedCornerFallback();
    shapeable.setClipToOutline(!j());
    if (j()) {
      shapeable.invalidate();
    } else {
      shapeable.invalidateOutline();
    }
  }

  @Override
  public boolean j() {
    // True unless outlineFallback is set and a is false. For example, outlineFallback true and a
    // false gives false, so b enables outline clipping.
    return !outlineFallback || a;
  }

  @VisibleForTesting
  public float getCornerRadius() {
    return cornerRadius;
  }

  public final float computeCornerRadius() {
    // Returns 0 when either c or d is null, so neither is dereferenced in that case.
    return c != null && d != null ? c.f.a(d) : 0;
  }

  @DoNotInline
  public final void applyOutlineProvider(@NonNull View view) {
    view.setOutlineProvider(
        new ViewOutlineProvider() {
          @Override
          public void getOutline(View view, Outline outline) {
            // No outline is set while there is no shape model or the RectF is empty; the Outline
            // is left untouched.
            if (c == null) {
              return;
            }
            if (d.isEmpty()) {
              return;
            }
            OutlineShapeDelegate delegate = OutlineShapeDelegate.this;
            RectF bounds = delegate.d;
            // Bounds are truncated to ints, so fractional edges are dropped, while the radius
            // stays a float.
            outline.setRoundRect(
                (int) bounds.left,
                (int) bounds.top,
                (int) bounds.right,
                (int) bounds.bottom,
                delegate.cornerRadius);
          }
        });
  }

  public final boolean canClipFromShape() {
    // An empty d or a null c means no direct clip.
    if (!d.isEmpty() && c != null) {
      return c.u(d);
    }
    return false;
  }

  public final boolean applyRoundedCornerFallback() {
    // Fails early on an empty d, a null c, or the boolean field b being false.
    if (this.d.isEmpty() || this.c == null || !b) {
      return false;
    }
    ShapeAppearanceModel shapeAppearanceModel = this.c;
    // If c.u(d) already holds, or any corner is not a RoundedCornerTreatment, the fallback does
    // not apply.
    if (shapeAppearanceModel.u(this.d) || !allCornersRounded(shapeAppearanceModel)) {
      return false;
    }
    // We can only fall back and clip using all rounded corners if they are the same curve in every
    // corner that needs it (either all the horizontal sides or vertical sides), with zero radius
    // definitions for the corners that don't.
    float topLeftRadius = this.c.r().a(this.d);
    float topRightRadius = this.c.t().a(this.d);
    float bottomLeftRadius = this.c.j().a(this.d);
    float bottomRightRadius = this.c.l().a(this.d);
    // Only the right side is curved, so d is extended left by that radius to push the extra
    // rounded left corners outside the view. For example, right radii 12 and left radii 0 turn d
    // (0,0,100,50) into (-12,0,100,50) with cornerRadius 12.
    if (topLeftRadius == 0f
        && bottomLeftRadius == 0f
        && topRightRadius == bottomRightRadius) {
      this.d.set(this.d.left - topRightRadius, this.d.top, this.d.right, this.d.bottom);
      this.cornerRadius = topRightRadius;
      return true;
    } else if (topLeftRadius == 0f
        && topRightRadius == 0f
        && bottomLeftRadius == bottomRightRadius) {
      // Only the bottom is curved: the top edge moves up by the radius, hiding the top rounded
      // corners.
      this.d.set(this.d.left, this.d.top - bottomLeftRadius, this.d.right, this.d.bottom);
      this.cornerRadius = bottomLeftRadius;
      return true;
    } else if (topRightRadius == 0f
        && bottomRightRadius == 0f
        && topLeftRadius == bottomLeftRadius) {
      // Only the left is curved: the right edge moves right by the radius.
      this.d.set(this.d.left, this.d.top, this.d.right + topLeftRadius, this.d.bottom);
      this.cornerRadius = topLeftRadius;
      return true;
    } else if (bottomLeftRadius == 0f
        && bottomRightRadius == 0f
        && topLeftRadius == topRightRadius) {
      // Only the top is curved: the bottom edge moves down by the radius.
      this.d.set(this.d.left, this.d.top, this.d.right, this.d.bottom + topLeftRadius);
      this.cornerRadius = topLeftRadius;
      return true;
    } else {
      return false;
    }
  }

  /** Returns true if all the corners are rounded. */
  public static boolean allCornersRounded(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
    return shapeAppearanceModel.q() instanceof RoundedCornerTreatment
        && shapeAppearanceModel.s() instanceof RoundedCornerTreatment
        && shapeAppearanceModel.i() instanceof RoundedCornerTreatment
        && shapeAppearanceModel.k() instanceof RoundedCornerTreatment;
  }
}
