/*
 * Wraps one content view with a DtRedView badge, placing the badge over the content's top-right
 * corner in vertical mode or to its right in horizontal mode. FrameLayout first measures and lays
 * out both inflated children, then onMeasure and onLayout override that result. They use the
 * children's measured sizes, the badge's getType and the margins loaded in the constructor. While
 * the badge is GONE both return early, which leaves plain FrameLayout behaviour.
 */
package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkui.R;

public class DtAdsViewLayout extends FrameLayout {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int TYPE_DOT = 0;
    public static final int TYPE_NUMBER = 1;

    public DtRedView redView;
    public FrameLayout contentContainer;
    public View contentView;
    public float marginLeft;
    /**
     * Content narrower than this uses the small margins; content at least this wide uses the big
     * ones.
     */
    public float layoutSize;
    public float bigTextMargin;
    public float smallTextMargin;
    public float bigPointMargin;
    public float smallPointMargin;
    public Context context;
    /**
     * Any value other than the two orientations makes measurement return the raw spec sizes, while
     * onLayout still uses the vertical placement.
     */
    public int position;

    public DtAdsViewLayout(Context context) {
        this(context, null);
    }

    public DtAdsViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtAdsViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        layoutSize = context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_size);
        bigTextMargin = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_big_text_margin);
        smallTextMargin = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_small_text_margin);
        bigPointMargin = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_big_point_margin);
        smallPointMargin = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_small_point_margin);
        marginLeft = this.context.getResources().getDimension(R.dimen._ui_private_red_bubble_layout_margin_left);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DtAdsViewLayout);
        position = ta.getInt(R.styleable.DtAdsViewLayout_position, ORIENTATION_VERTICAL);
        ta.recycle();
        // Must run after the dimensions are read, because every other method dereferences the two
        // children bound here.
        initViews();
    }

    /**
     * A null view only clears the stored reference and leaves the container's children in place,
     * and getContentView then falls back to them.
     */
    public DtAdsViewLayout setContentView(View view) {
        contentView = view;
        if (contentView != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(contentView);
        }
        return this;
    }

    public void hideRedView() {
        redView.setVisibility(View.GONE);
    }

    public final void initViews() {
        // Inflating with attachToRoot true returns this layout itself, so both lookups search its
        // newly added children.
        View contentView = LayoutInflater.from(context).inflate(R.layout._ui_ads_view_layout, this, true);
        contentContainer = (FrameLayout) contentView.findViewById(R.id.add_view);
        redView = (DtRedView) contentView.findViewById(R.id.red_bubble);
    }

    /**
     * Vertical mode adds the badge's overhang to the content height, then vertical padding. The
     * overhang is the badge height minus the small margin for narrow content, or the big margin
     * for wide content. For example, 30 px of content, a 16 px badge and a 6 px margin give 30 +
     * 16 − 6 = 40 px. Other modes return the spec size unchanged.
     */
    public final int measureHeight(int measureSpecHeight) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpecHeight);

        if (position == ORIENTATION_VERTICAL) {
            int height;
            int width = contentContainer.getMeasuredWidth();
            int contentHeight = contentContainer.getMeasuredHeight();
            // getType also reports text and NEW badges as TYPE_NUMBER, so they share the text
            // margins.
            if (redView.getType() == DtRedView.TYPE_NUMBER) {
                if (width < layoutSize) {
                    height = (int) (contentHeight + redView.getMeasuredHeight() - smallTextMargin);
                } else {
                    height = (int) (contentHeight + bigTextMargin);
                }
            } else {
                if (width < layoutSize) {
                    height = (int) (contentHeight + redView.getMeasuredHeight() - smallPointMargin);
                } else {
                    height = (int) (contentHeight + bigPointMargin);
                }
            }

            result = height + getPaddingTop() + getPaddingBottom();
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * Vertical mode mirrors measureHeight across the width. Horizontal mode lines up the content,
     * the marginLeft gap and the badge, for example 40 + 4 + 16 = 60 px before padding.
     */
    public final int measureWidth(int measureSpecWidth) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpecWidth);

        if (position == ORIENTATION_VERTICAL) {
            int width = contentContainer.getMeasuredWidth();
            if (redView.getType() == DtRedView.TYPE_NUMBER) {
                if (width < layoutSize) {
                    width = (int) (width + redView.getMeasuredWidth() - smallTextMargin);
                } else {
                    width = (int) (width + bigTextMargin);
                }
            } else {
                if (width < layoutSize) {
                    width = (int) (width + redView.getMeasuredWidth() - smallPointMargin);
                } else {
                    width = (int) (width + bigPointMargin);
                }
            }
            result = width + getPaddingLeft() + getPaddingRight();
        } else if (position == ORIENTATION_HORIZONTAL) {
            int width = (int) marginLeft + contentContainer.getMeasuredWidth();
            width = width + redView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            result = width;
        } else {
            result = specSize;
        }
        return result;
    }

    public void showRedView() {
        redView.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the container's first child, which may come from the inflated layout, and then
     * to null.
     */
    public View getContentView() {
        if (contentView != null) {
            return contentView;
        } else {
            if (contentContainer.getChildCount() > 0) {
                return contentContainer.getChildAt(0);
            }
        }
        return null;
    }

    public DtRedView getRedView() {
        return redView;
    }

    /**
     * Repositions both children after FrameLayout's pass. Horizontally, the badge is centred on
     * the content's height and starts marginLeft past its right edge. Vertically, the badge stays
     * at the top and the content moves down. Narrow content overlaps the badge by the small margin
     * on both axes, while on wide content the badge extends by the big margin past its top and
     * right edges.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (redView.getVisibility() == View.GONE) {
            return;
        }
        int redLeft = 0;
        int redTop = 0;
        int contentLeft = 0;
        int contentTop = 0;

        if (position == ORIENTATION_HORIZONTAL) {
            redTop = (int) (contentContainer.getMeasuredHeight() / 2f - redView.getMeasuredHeight() / 2f);
            redLeft = (int) (contentContainer.getMeasuredWidth() + marginLeft);
        } else {
            if (redView.getType() == DtRedView.TYPE_NUMBER) {
                int width = contentContainer.getMeasuredWidth();
                if (width < layoutSize) {
                    redLeft = (int) (contentContainer.getMeasuredWidth() - smallTextMargin);
                    contentTop = redView.getMeasuredHeight() - (int) smallTextMargin;
                } else {
                    redLeft = (int) (contentContainer.getMeasuredWidth() - (redView.getMeasuredWidth() - bigTextMargin));
                    contentTop = (int) bigTextMargin;
                }
            } else {
                int width = contentContainer.getMeasuredWidth();
                if (width < layoutSize) {
                    redLeft = (int) (contentContainer.getMeasuredWidth() - smallPointMargin);
                    contentTop = redView.getMeasuredHeight() - (int) smallPointMargin;
                } else {
                    redLeft = (int) (contentContainer.getMeasuredWidth() - (redView.getMeasuredWidth() - bigPointMargin));
                    contentTop = (int) bigPointMargin;
                }
            }
        }

        redView.layout(redLeft, redTop, redLeft + redView.getMeasuredWidth(), redTop + redView.getMeasuredHeight());
        contentContainer.layout(contentLeft, contentTop,
                                contentContainer.getMeasuredWidth(),
                                contentTop + contentContainer.getMeasuredHeight());
    }

    /**
     * super.onMeasure must run first, because measureWidth and measureHeight read the children's
     * measured sizes.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (redView.getVisibility() == View.GONE) {
            return;
        }
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Takes effect on the next measure and layout pass, which requestLayout schedules.
     */
    public void setPosition(int position) {
        this.position = position;
        requestLayout();
    }
}
