/*
 * Vertical container that divides the available height among a permission dock, an optional
 * composer and any other children. onMeasure works through a budget in a fixed order. First it
 * measures the other visible children at their natural height, then it asks for the dock's content
 * height at the dock's width. Next the composer gets what is left, up to the root height, and the
 * remainder sets a cap on the dock's maximum height. Finally the standard LinearLayout pass runs
 * with the composer pinned to the height found earlier.
 */
package cn.dalrinia.mobile.android.biz.remotetask;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dalrinia.mobile.android.biz.remotetask.composer.RemoteTaskComposerView;

import android.annotation.NonNull;

public final class RemotePermissionInputView extends LinearLayout {
   @NonNull
   public final RemotePermissionDockView dock;

   public RemotePermissionInputView(@NonNull Context context, @NonNull RemotePermissionDockView dock) {
      super(context);
      // onMeasure recognises the dock only by this reference; the constructor does not add it as a
      // child.
      this.dock = dock;
      // Turning off clipping lets children draw outside their own
      // bounds and into the padding.
      this.setOrientation(LinearLayout.VERTICAL);
      this.setClipChildren(false);
      this.setClipToPadding(false);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // With UNSPECIFIED the root view's current height stands in for the limit. If
      // the root has not been laid out yet, that height is 0.
      int rootHeight = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? this.getRootView().getHeight() : View.MeasureSpec.getSize(heightMeasureSpec);
      // otherHeight starts with the vertical padding and accumulates every height already spent.
      int otherHeight = this.getPaddingTop() + this.getPaddingBottom();
      int childCount = this.getChildCount();
      RemoteTaskComposerView composer = null;

      // Measure every visible child except the dock and the composer first.
      for (int index = 0; index < childCount; index++) {
         View child = this.getChildAt(index);
         // Gone children add nothing to otherHeight.
         if (child != this.dock && child.getVisibility() != View.GONE) {
            // A visible composer is held back and measured only after the dock.
            if (child instanceof RemoteTaskComposerView) {
               composer = (RemoteTaskComposerView)child;
            } else {
               // Measured with an UNSPECIFIED height spec so the child reports its natural height,
               // however little space is left.
               this.measureChildWithMargins(child, widthMeasureSpec, 0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
               ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
               LinearLayout.LayoutParams childParams;
               if (childLayoutParams instanceof LinearLayout.LayoutParams) {
                  childParams = (LinearLayout.LayoutParams)childLayoutParams;
               } else {
                  childParams = null;
               }

               otherHeight = child.getMeasuredHeight() + (childParams != null ? childParams.topMargin : 0)
                  + (childParams != null ? childParams.bottomMargin : 0) + otherHeight;
            }
         }
      }

      ViewGroup.LayoutParams dockLayoutParams = this.dock.getLayoutParams();
      LinearLayout.LayoutParams dockParams;
      if (dockLayoutParams instanceof LinearLayout.LayoutParams) {
         dockParams = (LinearLayout.LayoutParams)dockLayoutParams;
      } else {
         dockParams = null;
      }

      // A gone dock contributes neither margins nor content height to the budget.
      boolean dockVisible = this.dock.getVisibility() != View.GONE;
      int dockVerticalMargins;
      if (dockVisible) {
         dockVerticalMargins = (dockParams != null ? dockParams.topMargin : 0) + (dockParams != null ? dockParams.bottomMargin : 0);
      } else {
         dockVerticalMargins = 0;
      }

      int paddingLeft = this.getPaddingLeft();
      // The dock's width spec subtracts this view's horizontal padding and the dock's side
      // margins. Without LinearLayout params, the width falls back to -1, which is MATCH_PARENT.
      int dockWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
         this.getPaddingRight() + paddingLeft + (dockParams != null ? dockParams.leftMargin : 0)
         + (dockParams != null ? dockParams.rightMargin : 0), dockParams != null ? dockParams.width : -1);
      int dockMeasuredHeight;
      if (dockVisible) {
         dockMeasuredHeight = this.dock.measureContentHeight(dockWidthSpec);
      } else {
         dockMeasuredHeight = 0;
      }

      // The composer gets the remaining height after the other children and the dock's content.
      if (composer != null) {
         // measureChildWithMargins adds this view's vertical padding
         // itself, so padding is subtracted from otherHeight to avoid counting it twice.
         this.measureChildWithMargins(composer, widthMeasureSpec, 0, View.MeasureSpec.makeMeasureSpec(rootHeight, View.MeasureSpec.AT_MOST),
            otherHeight - this.getPaddingTop() - this.getPaddingBottom() + dockMeasuredHeight + dockVerticalMargins);
         ViewGroup.LayoutParams composerLayoutParams = composer.getLayoutParams();
         LinearLayout.LayoutParams composerParams;
         if (composerLayoutParams instanceof LinearLayout.LayoutParams) {
            composerParams = (LinearLayout.LayoutParams)composerLayoutParams;
         } else {
            composerParams = null;
         }

         otherHeight += composer.getMeasuredHeight() + (composerParams != null ? composerParams.topMargin : 0)
            + (composerParams != null ? composerParams.bottomMargin : 0);
      }

      // This is the root height left after padding, the other children, the composer and the
      // dock's margins. It is clamped at 0 when the content already overflows.
      int chatMaxHeight = rootHeight - otherHeight - dockVerticalMargins;
      if (chatMaxHeight < 0) {
         chatMaxHeight = 0;
      }

      // The dock may take at least half of the remainder, or more if its content needs it, but
      // never more than the whole remainder. With 500 left, content of 100 gives 250, content of
      // 400 gives 400 and content of 700 gives 500.
      int maxDockHeight = Math.max(dockMeasuredHeight, chatMaxHeight / 2);
      this.dock.setMaximumHeight(Math.min(chatMaxHeight, maxDockHeight));
      ViewGroup.LayoutParams composerLayoutParams;
      if (composer != null) {
         composerLayoutParams = composer.getLayoutParams();
      } else {
         composerLayoutParams = null;
      }

      Integer originalComposerHeight = null;
      if (composerLayoutParams != null) {
         // The original height, such as WRAP_CONTENT, is saved so it survives the pin; otherwise
         // the next measure pass would start from the pinned value.
         originalComposerHeight = composerLayoutParams.height;
      }

      // Pin the composer to its measured height for the LinearLayout pass, then restore it.
      if (composerLayoutParams != null) {
         composerLayoutParams.height = composer != null ? composer.getMeasuredHeight() : 0;
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (composerLayoutParams != null && originalComposerHeight != null) {
         composerLayoutParams.height = originalComposerHeight;
      }
   }
}
