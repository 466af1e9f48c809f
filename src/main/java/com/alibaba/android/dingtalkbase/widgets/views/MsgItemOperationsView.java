/*
 * A three-slot (left, middle, right) operation bar, inflated from a layout. Each slot is a
 * LinearLayout holding an icon-font view and a text view. All text setters go through the static
 * setItemWithText, which decides whether the slot, its text and its icon are shown. Dividers are
 * not touched by those setters, so updateDividers must be called after the visible slots change.
 * Left and right clicks are forwarded to operationListener, while middle clicks are consumed and
 * do nothing.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import androidx.annotation.StringRes;
import androidx.annotation.ColorInt;

public class MsgItemOperationsView extends RelativeLayout {

    public LinearLayout  leftLayout;
    public IconFontTextView leftIcon;
    public TextView      leftText;
    public View          leftDivider;
    public LinearLayout  rightLayout;

    public IconFontTextView rightIcon;
    public TextView         rightText;
    public View             rightDivider;

    public LinearLayout       middleLayout;
    public IconFontTextView   middleIcon;
    public TextView           middleText;

    /**
     * Only onLeftClick and onRightClick are ever invoked by this class.
     */
    public OperationListener operationListener;

    public MsgItemOperationsView(Context context) {
        this(context, null);
    }

    public MsgItemOperationsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before the styled attributes are read, because the text views it looks up
     * are the targets of setText. A missing attribute yields null, which leaves that text empty.
     */
    public MsgItemOperationsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MsgItemOperationsView);
        if (ta != null) {
            try {
                leftText.setText(ta.getString(R.styleable.MsgItemOperationsView_textLeft));
                middleText.setText(ta.getString(R.styleable.MsgItemOperationsView_textMiddle));
                rightText.setText(ta.getString(R.styleable.MsgItemOperationsView_textRight));
            } finally {
                ta.recycle();
            }
        }
    }

    /**
     * Resolves the string through ContextUtils.getStringLegacy, then applies the same visibility
     * rules as setItemWithText.
     */
    public static void setItemWithResId(boolean isShow,
                                        LinearLayout parentLayout, TextView textView, @StringRes int textId,
                                        IconFontTextView iconFontTextView, int iconId) {
        setItemWithText(isShow, parentLayout, textView, ContextUtils.getStringLegacy(textId), iconFontTextView, iconId);
    }

    /**
     * With a null parentLayout nothing changes. Otherwise the slot is shown exactly when isShow is
     * true. The text is shown only if isShow is true and the text is non-empty, and the icon only
     * when the text is shown and iconId > 0. For example, isShow = true with "" gives a visible
     * but empty slot, with both text and icon hidden.
     */
    public static void setItemWithText(boolean isShow,
                                       LinearLayout parentLayout, TextView textView, String text,
                                       IconFontTextView iconFontTextView, int iconId) {
        if (parentLayout != null) {
            parentLayout.setVisibility(isShow ? VISIBLE : GONE);

            if (textView == null) {
                if (iconFontTextView != null) {
                    iconFontTextView.setVisibility(GONE);
                }
            } else {
                if (!isShow || TextUtils.isEmpty(text)) {
                    textView.setVisibility(GONE);
                    if (iconFontTextView != null) {
                        iconFontTextView.setVisibility(GONE);
                    }
                } else {
                    textView.setVisibility(VISIBLE);
                    textView.setText(text);
                    if (iconFontTextView != null) {
                        if (iconId > 0) {
                            iconFontTextView.setVisibility(VISIBLE);
                            // iconId goes to TextView.setText(int), so it is treated as a string
                            // resource id for the icon-font glyph.
                            iconFontTextView.setText(iconId);
                        } else {
                            iconFontTextView.setVisibility(GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflating with this as root attaches the layout's children directly to this view. Every
     * lookup below assumes the id exists; a missing layout id fails at the first
     * setOnClickListener call on it.
     */
    public void initViews() {
        View oninstantOperationView = LayoutInflater.from(getContext()).inflate(
                R.layout.msg_item_operations_view, this);
        leftLayout = (LinearLayout) oninstantOperationView.findViewById(R.id.ll_left);
        leftIcon = (IconFontTextView) oninstantOperationView.findViewById(R.id.iftv_left);
        leftText = (TextView) oninstantOperationView.findViewById(R.id.tv_left);
        leftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onLeftClick();
                }
            }
        });
        // this.findViewById searches the same tree as oninstantOperationView, because the layout
        // was inflated into this view.
        leftDivider = findViewById(R.id.iv_horizontal_split_left);

        middleLayout = (LinearLayout) oninstantOperationView.findViewById(R.id.ll_middle);
        middleIcon = (IconFontTextView) oninstantOperationView.findViewById(R.id.iftv_middle);
        middleText = (TextView) oninstantOperationView.findViewById(R.id.tv_middle);
        // Setting a listener makes the middle slot clickable, so taps on it are consumed here
        // rather than reaching operationListener or a parent.
        middleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 中间按钮点击不回调
            }
        });

        rightDivider = findViewById(R.id.iv_horizontal_split_right);
        rightLayout = (LinearLayout) oninstantOperationView.findViewById(R.id.ll_right);
        rightIcon = (IconFontTextView) oninstantOperationView.findViewById(R.id.iftv_right);
        rightText = (TextView) oninstantOperationView.findViewById(R.id.tv_right);
        rightLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onRightClick();
                }
            }
        });
    }

    public interface OperationListener {

        void onLeftClick();

        void onMiddleClick();

        void onRightClick();
    }

    /**
     * Works from the text views' visibility, not the slot layouts'. With all three visible, both
     * dividers show. Left plus middle shows only the left divider, and middle plus right shows
     * only the right divider.
     */
    public void updateDividers() {
        boolean isLeftVisible = leftText.getVisibility() == VISIBLE;
        boolean isMiddleVisible = middleText.getVisibility() == VISIBLE;
        boolean isRightVisible = rightText.getVisibility() == VISIBLE;

        // 显示隐藏分割符
        leftDivider.setVisibility((isLeftVisible && (isMiddleVisible || isRightVisible))
                ? VISIBLE : GONE);
        rightDivider.setVisibility((isLeftVisible || isMiddleVisible) && isRightVisible
                ? VISIBLE : GONE);

        // With left and right visible but middle hidden, the two dividers would sit side by side,
        // so the right divider is hidden and only the left one separates the two.
        if (isLeftVisible && !isMiddleVisible && isRightVisible) {
            rightDivider.setVisibility(GONE);
        }
    }

    /**
     * Both arguments are ARGB colour ints passed straight to setTextColor, not resource ids.
     */
    public void setLeftTextColors(@ColorInt int textColorRes, @ColorInt int iconTextColorRes) {
        applyTextColors(leftText, leftIcon, textColorRes, iconTextColorRes);
    }

    public void setMiddleTextColors(@ColorInt int textColorRes, @ColorInt int iconTextColorRes) {
        applyTextColors(middleText, middleIcon, textColorRes, iconTextColorRes);
    }

    /**
     * Null views are skipped, so a slot missing from the layout does not fail here.
     */
    public final void applyTextColors(TextView textView, IconFontTextView iconFontTextView, @ColorInt int textColorRes,
                                      @ColorInt int iconTextColorRes) {
        if (textView != null) {
            textView.setTextColor(textColorRes);
        }

        if (iconFontTextView != null) {
            iconFontTextView.setTextColor(iconTextColorRes);
        }
    }

    public void setRightTextColors(@ColorInt int textColorRes, @ColorInt int iconTextColorRes) {
        applyTextColors(rightText, rightIcon, textColorRes, iconTextColorRes);
    }

    /**
     * These plain-text setters pass icon 0, which always hides the slot's icon; use the WithIcon
     * variants to show one.
     */
    public void setLeftTextRes(boolean isShow, @StringRes int textId) {
        setItemWithResId(isShow, leftLayout, leftText, textId, leftIcon, 0);
    }

    public void setLeftText(boolean isShow, String text) {
        setItemWithText(isShow, leftLayout, leftText, text, leftIcon, 0);
    }

    public void setLeftTextWithIcon(boolean isShow, String text, int icon) {
        setItemWithText(isShow, leftLayout, leftText, text, leftIcon, icon);
    }

    public void setMiddleTextRes(boolean isShow, @StringRes int textId) {
        setItemWithResId(isShow, middleLayout, middleText, textId, middleIcon, 0);
    }

    public void setMiddleText(boolean isShow, String text) {
        setItemWithText(isShow, middleLayout, middleText, text, middleIcon, 0);
    }

    public void setMiddleTextWithIcon(boolean isShow, String text, int icon) {
        setItemWithText(isShow, middleLayout, middleText, text, middleIcon, icon);
    }

    public void setRightTextRes(boolean isShow, @StringRes int textId) {
        setItemWithResId(isShow, rightLayout, rightText, textId, rightIcon, 0);
    }

    public void setRightText(boolean isShow, String text) {
        setItemWithText(isShow, rightLayout, rightText, text, rightIcon, 0);
    }

    public void setRightTextWithIcon(boolean isShow, String text, int icon) {
        setItemWithText(isShow, rightLayout, rightText, text, rightIcon, icon);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Applies the same background resource to both vertical dividers, skipping any that were not
     * found in the layout.
     */
    public void setVerticalDividerBg(int resId) {
        if (leftDivider != null) {
            leftDivider.setBackgroundResource(resId);
        }

        if (rightDivider != null) {
            rightDivider.setBackgroundResource(resId);
        }
    }
}
