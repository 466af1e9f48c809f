/*
 * Toolbar subclass that reads a foreground color and a title-centering flag from the theme, tints
 * IconDrawable navigation icons with that color, and builds 24dp IconDrawable icons from a code
 * string. When centering is on, onLayout lets the base Toolbar lay out first. It then fetches the
 * title and subtitle views through reflection, caching them in public fields, and re-measures and
 * moves them into the free span between the other children. setForegroundSkinColor overrides the
 * theme color, and passing null falls back to the theme value.
 */
package com.alibaba.android.dingtalkui.actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.lang.reflect.Field;

import unnamed.IconDrawable;

public class DtToolbar extends Toolbar {
  public TextView titleTextView;
  public TextView subtitleTextView;
  public ImageButton navButtonView;
  public boolean titleCenter;
  public ColorStateList foregroundColor;
  public ColorStateList themeForegroundColor;
  public boolean titleFullDisplay;

  /**
   * Indexes 0 and 1 of the TypedArray follow the order of the attribute array. titleCenter is read
   * only here and has no setter, so it is fixed once the view is built. If the theme lacks the
   * color attribute, themeForegroundColor stays null.
   */
  public DtToolbar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (context != null) {
      final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
          new int[] { R.attr.ui_common_base_ui_attr_toolbarForegroundColor, R.attr.ui_common_base_ui_attr_toolbarTitleCenter });
      if (typedArray != null) {
        themeForegroundColor = typedArray.getColorStateList(0);
        titleCenter = typedArray.getBoolean(1, false);
        typedArray.recycle();
      }
    }
  }

  public DtToolbar(Context context, AttributeSet attrs) {
    this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
  }

  public DtToolbar(Context context) {
    this(context, null);
  }

  /**
   * Stores the override and re-tints the current navigation icon at once; passing null returns the
   * icon to the theme color.
   */
  public void setForegroundSkinColor(ColorStateList foregroundColor) {
    this.foregroundColor = foregroundColor;
    setBackIconColor(getForgroundColor());
  }

  public ColorStateList getForgroundColor() {
    return foregroundColor != null ? foregroundColor : themeForegroundColor;
  }

  /**
   * Only an IconDrawable navigation icon is recolored; any other drawable, or no icon at all, is
   * left as is. invalidateSelf makes it redraw with the new colors.
   */
  public void setBackIconColor(ColorStateList colorStateList) {
    Drawable navIcon = this.getNavigationIcon();
    if (navIcon instanceof IconDrawable) {
      ((IconDrawable) navIcon).setColorStateList(colorStateList);
      navIcon.invalidateSelf();
    }
  }

  public Drawable createTextDrawable(String code) {
    return createTextDrawableWithColor(code, getForgroundColor());
  }

  /**
   * Both intrinsic dimensions come from the same dp24 resource, so the icon is square.
   */
  public Drawable createTextDrawableWithColor(String code, ColorStateList colorStateList) {
    IconDrawable drawable = new IconDrawable(code, colorStateList);
    int dimension = R.dimen.dp24;
    drawable.intrinsicHeight = ContextUtils.getDimensionOffsetLegacy(dimension);
    drawable.intrinsicWidth = ContextUtils.getDimensionOffsetLegacy(dimension);
    return drawable;
  }

  // Toolbar keeps its inner views in private fields, so they are read by reflection.
  public TextView getTitleTextViewInner() {
    // The view is cached only once the lookup returns non-null. If the field is missing, or still
    // null because the base Toolbar has not created its title view yet, the lookup repeats on the
    // next call. On failure the stack trace is printed and null is returned.
    if (titleTextView == null) {
      try {
        Field field = Toolbar.class.getDeclaredField("b");
        field.setAccessible(true);
        titleTextView = (TextView) field.get(this);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return titleTextView;
  }

  public TextView getSubtitleTextViewInner() {
    // Same lazy reflective lookup and caching as the title view, reading Toolbar's field "c".
    if (subtitleTextView == null) {
      try {
        Field field = Toolbar.class.getDeclaredField("c");
        field.setAccessible(true);
        subtitleTextView = (TextView) field.get(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return subtitleTextView;
  }

  public ImageButton getNavButtonView() {
    // Same lazy reflective lookup and caching, reading Toolbar's field "d".
    if (navButtonView == null) {
      try {
        Field field = Toolbar.class.getDeclaredField("d");
        field.setAccessible(true);
        navButtonView = (ImageButton) field.get(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return navButtonView;
  }

  // Re-centers title and subtitle in the space left free by the children on either side.
  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    // super.onLayout runs first so every child already has its position and measured size. The
    // code below only moves the title and subtitle horizontally and keeps their top and bottom.
    super.onLayout(changed, l, t, r, b);
    if (titleCenter) {
      int viewWidth = getMeasuredWidth();
      int centerX = viewWidth / 2;
      // The free span starts inside the page paddings; children then narrow it from both sides.
      int smallestLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.ui_common_page_padding_left);
      int biggestRight = viewWidth - getContext().getResources().getDimensionPixelOffset(R.dimen.ui_common_page_padding_right);
      final TextView titleTextViewInner = getTitleTextViewInner();
      final TextView subtitleTextViewInner = getSubtitleTextViewInner();
      // There is nothing to center when both text views are absent or GONE.
      if ((titleTextViewInner == null || titleTextViewInner.getVisibility() == View.GONE) && (subtitleTextViewInner == null || subtitleTextViewInner.getVisibility() == View.GONE)) {
        return;
      }
      final int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = getChildAt(i);
        if (child == null || child == titleTextViewInner || child == subtitleTextViewInner) {
          continue;
        }
        // A child is assigned to a side by its horizontal midpoint: left-side children push
        // smallestLeft right to their right edge, and right-side children pull biggestRight left
        // to their left edge. A child whose midpoint equals centerX affects neither side. Example:
        // width 360 with paddings of 16, a nav button at 0–56 and a menu at 296–360 give a free
        // span of 56 to 296.
        if ((child.getLeft() + child.getRight()) / 2 < centerX) {
          if (child.getRight() > smallestLeft) {
            smallestLeft = child.getRight();
          }
        }
        if ((child.getLeft() + child.getRight()) / 2 > centerX) {
          if (child.getLeft() < biggestRight) {
            biggestRight = child.getLeft();
          }
        }
      }
      int maxTitleW;
      // In full-display mode the title may use the whole free span, capped at the width it was
      // measured at before and never below 0.
      if (titleFullDisplay) {
        maxTitleW = Math.max(0, Math.min(titleTextViewInner != null ? titleTextViewInner.getMeasuredWidth() : 0, biggestRight - smallestLeft));
      } else {
        // A span that has collapsed, because children overlap, leaves no room.
        if (biggestRight < smallestLeft) {
          maxTitleW = 0;
        } else if (smallestLeft < centerX && biggestRight > centerX) {
          int intervalRight = biggestRight - centerX;
          int intervalLeft = centerX - smallestLeft;
          maxTitleW = (intervalRight > intervalLeft ? intervalLeft : intervalRight) * 2;
        } else {
          maxTitleW = biggestRight - smallestLeft;
        }
      }
      int maxSubTitleW;
      // The subtitle follows the same rules as the title outside full-display mode, even when
      // titleFullDisplay is set.
      if (biggestRight < smallestLeft) {
        maxSubTitleW = 0;
      } else if (smallestLeft < centerX && biggestRight > centerX) {
        int intervalRight = biggestRight - centerX;
        int intervalLeft = centerX - smallestLeft;
        maxSubTitleW = (intervalRight > intervalLeft ? intervalLeft : intervalRight) * 2;
      } else {
        maxSubTitleW = biggestRight - smallestLeft;
      }
      if (titleTextViewInner != null && titleTextViewInner.getVisibility() != View.GONE) {
        // AT_MOST lets the text shrink to its content width within the limit, while the height is
        // pinned to the height it already had.
        titleTextViewInner.measure(
            MeasureSpec.makeMeasureSpec(maxTitleW, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(titleTextViewInner.getMeasuredHeight(), MeasureSpec.EXACTLY));
        int titleLeft;
        int titleRight;
        if (titleFullDisplay) {
          titleRight = biggestRight;
          // A full-display title is right-aligned against biggestRight, so with a wide left child
          // it is not centered.
          titleLeft = biggestRight - titleTextViewInner.getMeasuredWidth();
        } else {
          if (biggestRight < smallestLeft) {
            titleLeft = 0;
            titleRight = 0;
          } else if (smallestLeft < centerX && biggestRight > centerX) {
            // The title is centered against the whole view width, not the free span. A 200px title
            // in the 360px example lands at 80–280.
            titleLeft = (viewWidth - titleTextViewInner.getMeasuredWidth()) / 2;
            titleRight = titleLeft + titleTextViewInner.getMeasuredWidth();
          } else {
            titleRight = biggestRight;
            titleLeft = biggestRight - titleTextViewInner.getMeasuredWidth();
          }
        }
        titleTextViewInner.layout(titleLeft, titleTextViewInner.getTop(), titleRight, titleTextViewInner.getBottom());
      }
      if (subtitleTextViewInner != null && subtitleTextViewInner.getVisibility() != View.GONE) {
        subtitleTextViewInner.measure(
            MeasureSpec.makeMeasureSpec(maxSubTitleW, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(subtitleTextViewInner.getMeasuredHeight(), MeasureSpec.EXACTLY));
        int subtitleLeft;
        int subtitleRight;
        if (biggestRight < smallestLeft) {
          subtitleLeft = 0;
          subtitleRight = 0;
        } else if (smallestLeft < centerX && biggestRight > centerX) {
          subtitleLeft = (viewWidth - subtitleTextViewInner.getMeasuredWidth()) / 2;
          subtitleRight = subtitleLeft + subtitleTextViewInner.getMeasuredWidth();
        } else {
          subtitleRight = biggestRight;
          subtitleLeft = biggestRight - subtitleTextViewInner.getMeasuredWidth();
        }
        subtitleTextViewInner.layout(subtitleLeft, subtitleTextViewInner.getTop(), subtitleRight, subtitleTextViewInner.getBottom());
      }
    }
  }

  /**
   * The flag is only stored and takes effect at the next layout pass; no layout is requested here.
   */
  public void setTitleFullDisplay(boolean titleFullDisplay) {
    this.titleFullDisplay = titleFullDisplay;
  }
}
