/*
 * Builds a settings-style row in code as a vertical stack: a top divider, a padded RelativeLayout
 * holding the content, and a bottom divider. Inside the content are an icon on the left, the main
 * text beside it, and an arrow on the right. A red dot, a number badge and a "new" badge all share
 * one spot just left of the arrow, and an optional hint fills the space between the text and the
 * badges. All sizes are static fields that loadDimensions fills the first time one is needed, so
 * every instance uses the values from the first context's resources. The setters below only show,
 * hide or retext the children that init created.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

public class SingleItemView extends LinearLayout {

	/**
	 * Computed once when the class loads. init uses it to choose between setBackground and the
	 * older setBackgroundDrawable.
	 */
	public static boolean hasJellyBeanApi = AndTools.isSdkVersionAtLeast(Build.VERSION_CODES.JELLY_BEAN);
	public ImageView itemIcon;
	public TextView itemContent;
	public View bottomDivider;
	public ImageView arrowIcon;
	public ImageView dotNoticeView;
	public TextView numberNoticeView;
	public TextView newBadgeView;
	public RelativeLayout contentLayout;

	public View topDivider;
	public TextView hintView;
	/**
	 * -1 means not loaded yet. The `<= 0` guards in init and the badge factories call
	 * loadDimensions only while the value is unset, so a resource that gives a zero divider height
	 * makes every init load the values again.
	 */
	public static int dividerHeight = -1;
	public static float textSize = -1;
	public static int cellPaddingVertical = -1;
	public static int cellPaddingHorizontal = -1;
	public static int iconSize = -1;
	public static int arrowMargin = -1;
	public static int hintLeftMargin = -1;
	/**
	 * The itemPositionType attribute value is used as an index into this array. Its order TOP,
	 * MIDDLE, BOTTOM, SINGLE matches each constant's nativeInt.
	 */
	public static final PositionType[] positionTypes = new PositionType[] {
			PositionType.TOP, PositionType.MIDDLE, PositionType.BOTTOM,
			PositionType.SINGLE };
	public static float density = -1;
	public static int newBadgeVerticalPadding = -1;
	public static int newBadgeHorizontalPadding = -1;
	public static int numberBadgePadding = -1;

	/**
	 * Padding is 6dp on the left and right, 5dp at the bottom and 0 at the top. The background is
	 * not set here; setNewBadgeViewVisibility adds it when the badge is shown.
	 */
	public final TextView createNewBadgeView(Context context) {
		if (newBadgeVerticalPadding <= 0) {
			loadDimensions(context);
			density = context.getResources().getDisplayMetrics().density;

			// The casts truncate. At density 1.5 the paddings are 7px (7.5) and 9px exactly.
			newBadgeVerticalPadding = (int) (5 * density);
			newBadgeHorizontalPadding = (int) (6 * density);
		}

		TextView newBadgeView = new TextView(context);
		newBadgeView.setId(R.id.newBadgeView);
		newBadgeView.setGravity(Gravity.CENTER);
		newBadgeView.setPadding(newBadgeHorizontalPadding, 0,
				newBadgeHorizontalPadding, newBadgeVerticalPadding);
		newBadgeView.setTextColor(0xffffffff);
		newBadgeView.setSingleLine(true);
		newBadgeView.setTextSize(12);
		newBadgeView.setText(context.getString(R.string.new_string));
		return newBadgeView;
	}

	/**
	 * Gives 3dp of side padding, so density 2.75 gives 8px (8.25 truncated). The background is
	 * applied only when setNumberNotice shows the badge.
	 */
	public final TextView createNumberNoticeView(Context context) {
		if (numberBadgePadding <= 0) {
			loadDimensions(context);
			density = context.getResources().getDisplayMetrics().density;
			numberBadgePadding = (int) (3 * density);
		}
		TextView numberNoticeView = new TextView(context);
		numberNoticeView.setId(R.id.numberNoticeView);
		numberNoticeView.setGravity(Gravity.CENTER);
		numberNoticeView.setPadding(numberBadgePadding, 0, numberBadgePadding,
				0);
		numberNoticeView.setTextColor(0xffffffff);
		numberNoticeView.setSingleLine(true);
		numberNoticeView.setTextSize(10);
		return numberNoticeView;
	}

	/**
	 * Returns a new params object on each call because every child needs its own. It centers the
	 * child vertically and keeps it arrowMargin px left of the arrow, so all three badges land at
	 * the same spot.
	 */
	public final RelativeLayout.LayoutParams createArrowLayoutParams() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.LEFT_OF, R.id.iv_arrow);
		lp.rightMargin = arrowMargin;
		return lp;
	}

	/**
	 * Children must be built in this order. The first three addView calls set the vertical order,
	 * and the dimensions must be loaded before any params read them.
	 */
	@SuppressLint({ "NewApi" })
	public final void init(Context context, AttributeSet attrs) {
		Resources res = context.getResources();

		if (dividerHeight <= 0) {
			loadDimensions(context);
		}

		// The divider views are exactly dividerHeight px tall and span the full width.
		this.setOrientation(VERTICAL);

		topDivider = new View(context);
		LinearLayout.LayoutParams lpForTopDivider = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dividerHeight);
		addView(topDivider, lpForTopDivider);

		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(cellPaddingHorizontal, cellPaddingVertical,
				cellPaddingHorizontal, cellPaddingVertical);
		LinearLayout.LayoutParams lpForContentLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(contentLayout, lpForContentLayout);

		bottomDivider = new View(context);
		LinearLayout.LayoutParams lpForBottomDivider = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dividerHeight);
		addView(bottomDivider, lpForBottomDivider);
		// Resource lookups are wrapped so that a failure only leaves the views without these
		// backgrounds and construction continues. The two dividers share one Drawable instance.
		try {
			contentLayout.setBackgroundResource(R.drawable.ui_common_cell_fg_z1);
			Drawable dividerDrawable = res
					.getDrawable(R.drawable.default_divider);
			if (hasJellyBeanApi) {
				topDivider.setBackground(dividerDrawable);
				bottomDivider.setBackground(dividerDrawable);
			} else {
				topDivider.setBackgroundDrawable(dividerDrawable);
				bottomDivider.setBackgroundDrawable(dividerDrawable);
			}
		} catch (Throwable e) {

		}

		// A square icon of iconSize px. The horizontal cell padding is reused as the gap between
		// the icon and the text.
		RelativeLayout.LayoutParams lpForIcon = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		lpForIcon.addRule(RelativeLayout.CENTER_VERTICAL);
		lpForIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpForIcon.rightMargin = cellPaddingHorizontal;
		itemIcon = new ImageView(context);
		itemIcon.setId(R.id.itemIcon);
		contentLayout.addView(itemIcon, lpForIcon);

		RelativeLayout.LayoutParams lpForContent = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpForContent.addRule(RelativeLayout.CENTER_VERTICAL);
		lpForContent.addRule(RelativeLayout.RIGHT_OF, R.id.itemIcon);
		itemContent = new TextView(context);
		itemContent.setId(R.id.itemContent);
		itemContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		try {
			itemContent.setTextColor(res
					.getColorStateList(R.color.ui_common_level1_base_color));
		} catch (Throwable e) {

		}
		contentLayout.addView(itemContent, lpForContent);

		// Badge params and setArrowImageResource find the arrow by the id R.id.iv_arrow, which is
		// set just below.
		RelativeLayout.LayoutParams layout_arrow = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_arrow.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowIcon = new ImageView(context);
		arrowIcon.setId(R.id.iv_arrow);
		try {
			arrowIcon.setImageResource(R.drawable.right_arrow);
		} catch (Throwable e) {

		}

		contentLayout.addView(arrowIcon, layout_arrow);
		// The three badges overlap at one position and start hidden. The setters below toggle them
		// one at a time.
		dotNoticeView = new ImageView(context);
		contentLayout.addView(dotNoticeView, createArrowLayoutParams());
		dotNoticeView.setVisibility(GONE);
		numberNoticeView = createNumberNoticeView(context);
		contentLayout.addView(numberNoticeView, createArrowLayoutParams());
		numberNoticeView.setVisibility(GONE);
		newBadgeView = createNewBadgeView(context);
		contentLayout.addView(newBadgeView, createArrowLayoutParams());
		newBadgeView.setVisibility(GONE);

		// The hint is anchored right of the content text and left of the new badge. Right gravity,
		// a single line and middle ellipsis keep long hints on one line, with the cut in the
		// middle of the text.
		RelativeLayout.LayoutParams lpForHint = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpForHint.addRule(RelativeLayout.CENTER_VERTICAL);
		lpForHint.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpForHint.addRule(RelativeLayout.ALIGN_RIGHT);
		lpForHint.addRule(RelativeLayout.RIGHT_OF, R.id.itemContent);
		lpForHint.addRule(RelativeLayout.LEFT_OF, R.id.newBadgeView);
		lpForHint.rightMargin = cellPaddingHorizontal;
		lpForHint.leftMargin = hintLeftMargin;
		hintView = new TextView(context);
		hintView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		hintView.setSingleLine(true);
		hintView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		hintView.setTextColor(res
				.getColorStateList(R.color.ui_common_level1_base_color));
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		hintView.setId(R.id.txtHint);
		contentLayout.addView(hintView, lpForHint);
		hintView.setVisibility(GONE);

		// When built from code attrs is null, so no XML attributes are read and the defaults set
		// above stay.
		if (attrs != null) {
			TypedArray customAttrs = context.obtainStyledAttributes(attrs,
					R.styleable.SingleItemView);
			try {
				// If the attribute is missing, -1 leaves both dividers visible. Out-of-range
				// values are ignored the same way.
				int ptIndex = customAttrs.getInt(
						R.styleable.SingleItemView_itemPositionType, -1);
				if (ptIndex >= 0 && ptIndex < positionTypes.length) {
					setPositionType(positionTypes[ptIndex]);
				}
			} catch (Throwable e) {

			}

			// Each attribute group has its own try, so one failure does not skip the others. If
			// the attribute is absent, itemShowIcon defaults to true and the icon stays visible.
			try {
				Drawable iconDrawable = customAttrs
						.getDrawable(R.styleable.SingleItemView_itemIconSrc);
				itemIcon.setImageDrawable(iconDrawable);
				boolean showIcon = customAttrs.getBoolean(
						R.styleable.SingleItemView_itemShowIcon, true);
				itemIcon.setVisibility(showIcon ? VISIBLE : GONE);
			} catch (Throwable e) {

			}

			try {
				String content = customAttrs
						.getString(R.styleable.SingleItemView_itemContentText);
				itemContent.setText(content);
			} catch (Throwable e) {

			}

			// The TypedArray goes back to the pool, so it must not be read after this call.
			customAttrs.recycle();
		}

	}

	/**
	 * Overwrites all seven shared sizes from this context. The text size is a pixel value, so
	 * callers apply it with COMPLEX_UNIT_PX. density and the badge paddings are set by the badge
	 * factories instead.
	 */
	public final void loadDimensions(Context c) {
		dividerHeight = c.getResources().getDimensionPixelSize(
				R.dimen.common_listview_divider_height);
		textSize = c.getResources().getDimensionPixelSize(
				R.dimen.text_size_16);
		cellPaddingVertical = AndTools.dp2px(c, 15.0F);
		cellPaddingHorizontal = AndTools.dp2px(c, 12.0F);
		iconSize = AndTools.dp2px(c, 25.0F);
		arrowMargin = AndTools.dp2px(c, 8.0F);
		hintLeftMargin = AndTools.dp2px(c, 4.0F);
	}

	/**
	 * Each constructor runs init, so every child field is non-null once construction returns.
	 */
	public SingleItemView(Context context) {
		super(context);
		init(context, null);
	}

	public SingleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressLint({ "NewApi" })
	public SingleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * The text is set whatever the visibility, but the badge background is applied only when
	 * showing.
	 */
	public void setNumberNotice(String number, int visibility) {
		this.numberNoticeView.setText(number);
		this.numberNoticeView.setVisibility(visibility);
		if (visibility == VISIBLE) {
			numberNoticeView.setBackgroundResource(R.drawable.new_bg);
		}
	}

	public int getNewBageViewVisibility() {
		return this.newBadgeView.getVisibility();
	}

	public void setArrowImageResource(int id) {
		ImageView arrow = (ImageView) findViewById(R.id.iv_arrow);
		arrow.setImageResource(id);
		arrow.setMaxHeight(10);
		arrow.setMaxWidth(10);
	}

	/**
	 * The red dot image is loaded each time the dot is shown. A loading failure is swallowed and
	 * the view stays visible with no image.
	 */
	public void setDotNoticeViewVisibility(int visibility) {
		this.dotNoticeView.setVisibility(visibility);
		if (visibility == VISIBLE) {

			try {
				dotNoticeView.setImageResource(R.drawable.red_dot_icon);
			} catch (Throwable e) {

			}
		}
	}

	/**
	 * The hint starts GONE, so setting text alone does not show it. Call
	 * setHintViewVisibility(VISIBLE) as well.
	 */
	public void setHint(String hint) {
		if (hintView != null) {
			hintView.setText(hint);
		}
	}

	public void setHint(int resId) {
		if (hintView != null) {
			hintView.setText(resId);
		}
	}

	public void setHintColor(int color) {
		if (hintView != null) {
			hintView.setTextColor(color);
		}
	}

	/**
	 * Puts the drawable on the right of the hint text with an 8px gap.
	 */
	public void setHintRightDrawable(int resId) {
		if (hintView != null) {
			hintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
			hintView.setCompoundDrawablePadding(8);
		}
	}

	public void setHintViewVisibility(int visibility) {
		if (hintView != null) {
			hintView.setVisibility(visibility);
		}
	}

	public void setIconVisibility(int visibility) {
		if (itemIcon != null) {
			itemIcon.setVisibility(visibility);
		}
	}

	public void setItemContent(String content) {
		itemContent.setText(content);
	}

	public void setItemContent(int resId) {
		if (itemContent != null) {
			itemContent.setText(resId);
		}
	}

	/**
	 * The image loader is fetched from Doraemon under the key "IMAGE" on each call and loads the
	 * media id into itemIcon.
	 */
	public void setItemIcon(String mediaId) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
		magician.setImageDrawable(itemIcon, mediaId, null);
	}

	/**
	 * Showing the badge resets its text to new_string, so call setNewBageViewText after showing it
	 * to keep custom text.
	 */
	public void setNewBadgeViewVisibility(int visibility) {
		this.newBadgeView.setVisibility(visibility);
		if (visibility == VISIBLE) {
			newBadgeView.setText(R.string.new_string);
			newBadgeView.setBackgroundResource(R.drawable.new_bg);
		}
	}

	public void setNewBageViewText(String content) {
		this.newBadgeView.setText(content);
	}

	/**
	 * TOP and SINGLE show both dividers, while MIDDLE and BOTTOM hide the top one. The bottom
	 * divider is shown in every case.
	 */
	public void setPositionType(PositionType positionType) {
		int bottomDividerVisibility = VISIBLE;
		int topDividerVisibility = VISIBLE;

		switch (positionType) {
		case TOP:
			bottomDividerVisibility = VISIBLE;
			topDividerVisibility = VISIBLE;
			break;
		case MIDDLE:
			bottomDividerVisibility = VISIBLE;
			topDividerVisibility = GONE;
			break;
		case BOTTOM:
			bottomDividerVisibility = VISIBLE;
			topDividerVisibility = GONE;
			break;
		case SINGLE:
			bottomDividerVisibility = VISIBLE;
			topDividerVisibility = VISIBLE;
			break;
		}

		bottomDivider.setVisibility(bottomDividerVisibility);
		topDivider.setVisibility(topDividerVisibility);
	}

	public void setRightArrow(int visibility) {
		if (arrowIcon != null) {
			arrowIcon.setVisibility(visibility);
		}
	}

	/**
	 * nativeInt equals each constant's index in positionTypes.
	 */
	public enum PositionType {

		TOP(0), MIDDLE(1), BOTTOM(2), SINGLE(3);

		final int nativeInt;

		private PositionType(int ni) {
			nativeInt = ni;
		}
	}

}
