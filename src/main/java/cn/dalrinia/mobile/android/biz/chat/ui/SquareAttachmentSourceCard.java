package cn.dalrinia.mobile.android.biz.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import android.annotation.NonNull;

/**
 * A LinearLayout whose height always equals its measured width. The height spec from the parent is
 * ignored.
 */
final class SquareAttachmentSourceCard extends LinearLayout {
   public SquareAttachmentSourceCard(@NonNull final Context context) {
      super(context);
   }

   // Measures the width first, then forces the height to match it.
   @Override
   public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
      // This pass only settles the width.
      super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      // The height is pinned to the width from the first pass.
      super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), View.MeasureSpec.EXACTLY));
   }
}
