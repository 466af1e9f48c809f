/*
 * Edge delegate for a side sheet measured against its parent's right edge, with margins kept in
 * rightMargin. Offsets are horizontal positions derived from the behavior's x0, m0 and t0: x0 is
 * both the hidden and the maximum offset, and the expanded offset lies m0 plus t0 to its left,
 * clamped at 0. Negative velocity counts as expanding.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends SheetEdgeDelegate {

  public final SideSheetBehavior<? extends View> sideSheet;

  public SideSheetDragCallback(@NonNull SideSheetBehavior<? extends View> sideSheet) {
    super(0);
    this.sideSheet = sideSheet;
  }

  @Override
  public int getSiblingMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams) {
    return marginLayoutParams.rightMargin;
  }

  @Override
  public float calculateSlideOffset(int i) {
    float x0 = sideSheet.x0();
    // Maps a position to a slide fraction: with x0 1000 and expanded offset 700, i of 700 gives
    // 1.0, 1000 gives 0.0 and 850 gives 0.5.
    return (x0 - i) / (x0 - getExpandedOffset());
  }

  @Override
  public int getSheetMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams) {
    return marginLayoutParams.rightMargin;
  }

  @Override
  public int getExpandedOffset() {
    return Math.max(0, sideSheet.x0() - sideSheet.m0() - sideSheet.t0());
  }

  @Override
  public int getHiddenOffset() {
    return sideSheet.x0();
  }

  @Override
  public int getMaxOffset() {
    return sideSheet.x0();
  }

  @Override
  public int getMinOffset() {
    return getExpandedOffset();
  }

  @Override
  public <V extends View> int getViewOffset(@NonNull V view) {
    return view.getLeft() - sideSheet.t0();
  }

  @Override
  public int getParentEdge(@NonNull CoordinatorLayout coordinatorLayout) {
    return coordinatorLayout.getRight();
  }

  @Override
  public int getEdge() {
    return 0;
  }

  @Override
  public boolean isExpandingVelocity(float v) {
    return v < 0.0f;
  }

  @Override
  public boolean isCloserToHidden(@NonNull View view) {
    // Uses the integer midpoint of the hidden and expanded offsets; in the example above, a left
    // edge past 850 counts as closer to hidden.
    return view.getLeft() > (sideSheet.x0() + getExpandedOffset()) / 2;
  }

  @Override
  public boolean isHidingFling(float v, float v2) {
    // A fling hides only when it is mostly horizontal and faster than 500 in absolute terms.
    return SwipeChecks.isMostlyHorizontal(v, v2) && Math.abs(v) > 500.0f;
  }

  @Override
  public boolean isFarEnoughToHide(@NonNull View view, float v) {
    return Math.abs(((float) view.getRight()) + (sideSheet.r0() * v)) > 0.5f;
  }

  @Override
  public void setSiblingMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
    marginLayoutParams.rightMargin = i;
  }

  @Override
  public void updateSiblingMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
    int x0 = sideSheet.x0();
    // The check keeps the margin from going negative; for i above x0 the margin is left unchanged.
    if (i <= x0) {
      marginLayoutParams.rightMargin = x0 - i;
    }
  }
}
