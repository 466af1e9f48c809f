/*
 * Shows a blue guide bubble built from an inflated layout: a text, an optional button that hides
 * the bubble when tapped, and one arrow pointing up or down. Text, button, arrow direction,
 * alignment and margins come from XML attributes or from setters. Every arrow change re-runs
 * updateArrowVisibility, which shows the chosen arrow and applies its gravity and margins. The
 * static computePosition works out where such a bubble should go around an anchor point within
 * given bounds, and returns the result in PositionInfo for the caller to apply.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

/**
 * 用于小蓝tips显示
 */
public class AdsBlueGuideView extends FrameLayout {

    //引导文案
    public TextView contentView;
    //我知道按钮
    public TextView knowButton;

    public View upArrowView;
    public View downArrowView;

    public String content;
    public String buttonText;
    /**
     * 0 equals View.VISIBLE; the value is passed straight to setVisibility, so it should be one of
     * the View visibility constants.
     */
    public int buttonVisibility = 0;

    //箭头方向 默认向上
    public ArrowOrientation arrowOrientation = ArrowOrientation.UP;
    //箭头位置 默认左边
    public ArrowAlign arrowAlign = ArrowAlign.LEFT;
    //调整箭头位置 dp
    public float arrowMarginLeft = 0f;
    public float arrowMarginTop = 0f;
    public float arrowMarginRight = 0f;
    public float arrowMarginBottom = 0f;

    public enum ArrowOrientation {
        UP(0),
        DOWN(1);

        private int value;

        ArrowOrientation(int value) {
            this.value = value;
        }

        /**
         * Unknown values fall back to UP, so a bad attribute value still yields an orientation.
         */
        public static ArrowOrientation fromValue(int value) {
            for (ArrowOrientation orientation : ArrowOrientation.values()) {
                if (orientation.value == value) {
                    return orientation;
                }
            }
            return UP;
        }

        public int typeValue() {
            return value;
        }
    }

    public enum ArrowAlign {
        LEFT(0),
        RIGHT(1),
        CENTER(2);

        private int value;

        ArrowAlign(int value) {
            this.value = value;
        }

        /**
         * Unknown values fall back to LEFT.
         */
        public static ArrowAlign fromValue(int value) {
            for (ArrowAlign align : ArrowAlign.values()) {
                if (align.value == value) {
                    return align;
                }
            }
            return LEFT;
        }

        public int typeValue() {
            return value;
        }
    }

    public AdsBlueGuideView(Context context) {
        // When built from code, the bubble keeps the field defaults: an up arrow, left alignment,
        // zero margins and no text.
        super(context);
        initViews(context);
    }

    public AdsBlueGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsBlueGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdsBlueGuideView);
        if (typedArray != null) {
            content = typedArray.getString(R.styleable.AdsBlueGuideView_content);
            buttonText = typedArray.getString(R.styleable.AdsBlueGuideView_buttonText);
            buttonVisibility = typedArray.getInt(R.styleable.AdsBlueGuideView_buttonVisibility, View.VISIBLE);
            arrowOrientation = ArrowOrientation.fromValue(typedArray.getInt(R.styleable.AdsBlueGuideView_arrowOrientation, arrowOrientation.typeValue()));
            arrowAlign = ArrowAlign.fromValue(typedArray.getInt(R.styleable.AdsBlueGuideView_arrowAlign, arrowAlign.typeValue()));

            // Dimensions arrive in pixels and are divided by the density so they are kept in dp,
            // because applyArrowLayout converts them back with dp2px. For example, 24 px at
            // density 3.0 is stored as 8.
            float density = context.getResources().getDisplayMetrics().density;
            arrowMarginLeft = typedArray.getDimension(R.styleable.AdsBlueGuideView_arrowMarginLeft, 0) / density;
            arrowMarginTop = typedArray.getDimension(R.styleable.AdsBlueGuideView_arrowMarginTop, 0) / density;
            arrowMarginRight = typedArray.getDimension(R.styleable.AdsBlueGuideView_arrowMarginRight, 0) / density;
            arrowMarginBottom = typedArray.getDimension(R.styleable.AdsBlueGuideView_arrowMarginBottom, 0) / density;
            // Android requires a TypedArray to be recycled once all its attributes are read.
            typedArray.recycle();
        }
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ads_blue_guide_layout, this, true);
        contentView = (TextView) findViewById(R.id.tv_blue_guide_content);
        knowButton = (TextView) findViewById(R.id.tv_blue_guide_i_know);

        upArrowView = findViewById(R.id.iv_blue_guide_up_arrow);
        downArrowView = findViewById(R.id.iv_blue_guide_down_arrow);

        bindContent();
        updateArrowVisibility(context);
    }

    public final void bindContent() {
        if (contentView == null || knowButton == null) {
            return;
        }
        contentView.setText(content);
        knowButton.setVisibility(buttonVisibility);

        // With the button shown, the layout's own button text stays unless a non-empty buttonText
        // is set.
        if (buttonVisibility == VISIBLE) {
            if (!TextUtils.isEmpty(buttonText)) {
                knowButton.setText(buttonText);
            }
        } else {
            // With the button hidden, the text loses its margins and is centered in its
            // RelativeLayout parent; -1 is RelativeLayout.TRUE for addRule.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            contentView.setLayoutParams(layoutParams);
        }
        // Tapping the button hides the whole bubble, until setButtOnClickListener replaces this
        // listener.
        knowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    public void setArrowOrientation(ArrowOrientation arrowOrientation) {
        this.arrowOrientation = arrowOrientation;
        updateArrowVisibility(getContext());
    }

    /**
     * The four values are taken as dp, like the attribute margins, and are applied right away.
     */
    public void setArrowMargins(int left, int top, int right, int bottom) {
        arrowMarginLeft = left;
        arrowMarginTop = top;
        arrowMarginRight = right;
        arrowMarginBottom = bottom;

        updateArrowVisibility(getContext());
    }

    public void setContent(String content) {
        this.content = content;
        if (null != contentView) {
            contentView.setText(content);
        }
    }

    public void setButtOnClickListener(OnClickListener listener) {
        // A null listener is ignored, so the default hide-on-tap behavior stays.
        if (knowButton != null && listener != null) {
            knowButton.setOnClickListener(listener);
        }
    }

    public final void updateArrowVisibility(Context context) {
        // Afterwards exactly one arrow is visible, and only that arrow gets the alignment and
        // margins; with a null orientation neither branch runs.
        if (upArrowView != null && downArrowView != null) {
            if (arrowOrientation == ArrowOrientation.UP) {
                upArrowView.setVisibility(VISIBLE);
                downArrowView.setVisibility(GONE);
                applyArrowLayout(context, upArrowView);
            } else if (arrowOrientation == ArrowOrientation.DOWN) {
                upArrowView.setVisibility(GONE);
                downArrowView.setVisibility(VISIBLE);
                applyArrowLayout(context, downArrowView);
            }
        }
    }

    public final void applyArrowLayout(Context context, View arrowView) {
        // The cast expects each arrow to sit in a LinearLayout; missing params are replaced with
        // wrap-content ones.
        LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        if (arrowLayoutParams == null) {
            arrowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        switch (arrowAlign) {
            case LEFT:
                arrowLayoutParams.gravity = Gravity.LEFT;
                break;
            case RIGHT:
                arrowLayoutParams.gravity = Gravity.RIGHT;
                break;
            case CENTER:
                arrowLayoutParams.gravity = Gravity.CENTER;
                break;
            default:
                arrowLayoutParams.gravity = Gravity.LEFT;
        }
        // Half the arrow's measured width is taken off the left margin and added to the right, so
        // with left gravity the arrow's center falls on the margin point. For example, a 20 dp
        // left margin at density 2 with a 30 px arrow gives 40 - 15 = 25 px. Before the first
        // measure pass the width is 0, so calls made from the constructors apply no shift.
        arrowLayoutParams.setMargins(AndTools.dp2px(context, arrowMarginLeft) - arrowView.getMeasuredWidth() / 2,
                AndTools.dp2px(context, arrowMarginTop),
                AndTools.dp2px(context, arrowMarginRight) + arrowView.getMeasuredWidth() / 2,
                AndTools.dp2px(context, arrowMarginBottom));
        arrowView.setLayoutParams(arrowLayoutParams);
    }

    /************************************************************************************************************
     * computePosition
     * @param layoutBounds 边框限制
     * @param anchor 箭头尖端位置
     ************************************************************************************************************/
    public static PositionInfo computePosition(PointF arrowSize,
                                               float contentWidth, RectF layoutBounds,
                                               PointF anchor, boolean isAtTop) {
        // arrowSize is used as the size of the box being placed, and contentWidth as the width of
        // a piece inside it that is kept over anchor.x. With any null argument, a zeroed
        // PositionInfo comes back: orientation 0, which is UP, and not clipped.
        PositionInfo positionInfo = new PositionInfo();
        if (arrowSize == null || layoutBounds == null || anchor == null) {
            return positionInfo;
        }
        // The box starts centered on anchor.x with the piece centered inside it. It is then pushed
        // inside layoutBounds, and the left edge wins when the box is wider than the bounds.
        positionInfo.arrowOffset = (arrowSize.x - contentWidth) / 2;
        positionInfo.positionX = anchor.x - arrowSize.x / 2;

        if (positionInfo.positionX + arrowSize.x > layoutBounds.right) {
            positionInfo.positionX = layoutBounds.right - arrowSize.x;
        }

        if (positionInfo.positionX < layoutBounds.left) {
            positionInfo.positionX = layoutBounds.left;
        }

        // The offset moves by the opposite of the box's shift, so the piece stays over the anchor.
        // With arrowSize.x 200, contentWidth 20, bounds 0 to 300 and anchor.x 280, the box is
        // pushed from 180 to 100, and the offset grows from 90 to 170, putting the piece at 270 to
        // 290.
        positionInfo.arrowOffset = positionInfo.arrowOffset - (positionInfo.positionX - (anchor.x - arrowSize.x / 2));
        // When holding the piece over the anchor would push it outside the box, the box moves
        // instead and the result is marked clipped. With anchor.x 295 in the example above, the
        // box moves to 105 and the offset is capped at 180.
        if (positionInfo.arrowOffset + contentWidth > arrowSize.x) {
            positionInfo.positionX = positionInfo.positionX + positionInfo.arrowOffset + contentWidth - arrowSize.x;
            positionInfo.arrowOffset = arrowSize.x - contentWidth;
            positionInfo.clipped = true;
        }
        if (positionInfo.arrowOffset < 0) {
            positionInfo.positionX += positionInfo.arrowOffset;
            positionInfo.arrowOffset = 0;
            positionInfo.clipped = true;
        }

        // isAtTop asks for the box above the anchor with a down arrow; it flips below with an up
        // arrow when the top bound is crossed. The below placement likewise flips above when it
        // would pass layoutBounds.bottom.
        if (isAtTop) {
            positionInfo.arrowOrientation = ArrowOrientation.DOWN.typeValue();
            positionInfo.positionY = anchor.y - arrowSize.y;
            if (positionInfo.positionY < layoutBounds.top) {
                positionInfo.arrowOrientation = ArrowOrientation.UP.typeValue();
                positionInfo.positionY = anchor.y + arrowSize.y;
            }
        } else {
            positionInfo.arrowOrientation = ArrowOrientation.UP.typeValue();
            positionInfo.positionY = anchor.y + arrowSize.y;
            if (positionInfo.positionY + arrowSize.y > layoutBounds.bottom) {
                positionInfo.arrowOrientation = ArrowOrientation.DOWN.typeValue();
                positionInfo.positionY = anchor.y - arrowSize.y;
            }
        }

        // Even after a flip the box may still leave the bounds vertically, and that case is also
        // reported through clipped.
        if (positionInfo.positionY + arrowSize.y > layoutBounds.bottom) {
            positionInfo.clipped = true;
        }

        if (positionInfo.positionY < layoutBounds.top) {
            positionInfo.clipped = true;
        }

        return positionInfo;
    }

    public static class PositionInfo {
        public float positionX;
        public float positionY;
        // 箭头偏移量
        public float arrowOffset;
        /**
         * Holds an ArrowOrientation.typeValue(), which ArrowOrientation.fromValue turns back into
         * the enum.
         */
        public int arrowOrientation;
        public boolean clipped;
    }
}
