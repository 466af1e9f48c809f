/*
 * Adds a right-side action to the one-line row: an action text with an optional leading image, its
 * container, a divider, and an optional click target. parseSubAttributes reads this class's
 * styleable during the base constructor and has no parent implementation to call. When the XML
 * gives no image, getDefaultActionDrawable supplies the fallback.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;

import android.annotation.Nullable;

public abstract class AbsSingleActionListItemView extends AbsSingleListItemView {

    public TextView rightActionText;
    public View rightActionView;
    public View rightActionDivider;
    public View clickTarget;

    public AbsSingleActionListItemView(Context context) {
        super(context);
    }

    public AbsSingleActionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsSingleActionListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseSubAttributes(AttributeSet attrs, int defStyleAttr) {
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbsSingleActionListItemView);
            if (a != null) {
                // Visibility comes first. Hiding clears the text and image, but the image and text
                // set below are applied anyway while the action stays invisible.
                this.setRightActionVisible(a.getBoolean(R.styleable.AbsSingleActionListItemView_list_right_action_visible, true));

                Drawable drawable = a.getDrawable(R.styleable.AbsSingleActionListItemView_list_right_action_image);
                // With no XML image the subclass hook supplies one; if it also returns null, the
                // action has no image.
                if (drawable == null) {
                    drawable = getDefaultActionDrawable();
                }
                if (drawable != null) {
                    // Intrinsic bounds are set first. A drawable without an intrinsic size keeps
                    // empty bounds, and setRightActionDrawable then gives it the default square
                    // size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                this.setRightActionDrawable(drawable);

                drawable = a.getDrawable(R.styleable.AbsSingleActionListItemView_list_right_action_background);
                if (drawable != null) {
                    rightActionText.setBackgroundDrawable(drawable);
                }

                // -1 stands for an absent attribute, and only other colors are applied.
                int color = a.getColor(R.styleable.AbsSingleActionListItemView_list_right_action_text_color, -1);
                if (color != -1) {
                    rightActionText.setTextColor(color);
                }

                float textSize = a.getDimension(R.styleable.AbsSingleActionListItemView_list_right_action_text_size, 0);
                if (textSize > 0) {
                    rightActionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                rightActionText.setText(a.getString(R.styleable.AbsSingleActionListItemView_list_right_action_text));

                boolean isRightActionDividerVisible = a.getBoolean(R.styleable.AbsSingleActionListItemView_list_right_action_divider_visible, false);
                setViewVisibility(rightActionDivider, isRightActionDividerVisible ? VISIBLE : GONE);

                a.recycle();
            }
        }
    }

    /**
     * Hook for subclasses to supply the action image used when the XML sets none. Returning null
     * leaves the action without an image.
     */
    public Drawable getDefaultActionDrawable() {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Both action views must exist; if either is missing neither one is touched, although
        // super has already updated the title and avatar.
        if (rightActionView == null || rightActionText == null) {
            return;
        }
        rightActionText.setEnabled(enabled);
        rightActionView.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        if (this.clickTarget != null) {
            clickTarget.setOnClickListener(l);
            return;
        }
        super.setOnClickListener(l);
    }

    public void setRightActionBackgroundDrawable(Drawable drawable) {
        if (rightActionText != null) {
            rightActionText.setBackgroundDrawable(drawable);
        }
    }

    public void setRightActionClickListener(View.OnClickListener listener) {
        if (rightActionView != null) {
            rightActionView.setOnClickListener(listener);
        }
    }

    /**
     * A drawable with a zero or negative width or height becomes a square of
     * _ui_private_list_right_action_size pixels. Positive bounds are kept, and the drawable is
     * placed to the left of the text.
     */
    public void setRightActionDrawable(Drawable drawable) {
        if (drawable != null && drawable.getBounds() != null && (drawable.getBounds().width() <= 0 || drawable.getBounds().height() <= 0)) {
            int size = (int) getResources().getDimension(R.dimen._ui_private_list_right_action_size);
            drawable.setBounds(0, 0, size, size);
        }
        if (rightActionText != null) {
            rightActionText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setRightActionText(String text) {
        if (rightActionText != null) {
            rightActionText.setText(text);
        }
    }

    public void setRightActionTextColor(int color) {
        if (rightActionText != null) {
            rightActionText.setTextColor(color);
        }
    }

    /**
     * This uses TextView's default unit, scaled pixels, whereas the XML path sets pixels.
     */
    public void setRightActionTextSize(float size) {
        if (rightActionText != null) {
            rightActionText.setTextSize(size);
        }
    }

    /**
     * INVISIBLE keeps the action's space. Hiding also clears the text and image, which a later
     * show does not restore.
     */
    public void setRightActionVisible(boolean visible) {
        if (rightActionView != null && rightActionText != null) {
            rightActionView.setVisibility(visible ? VISIBLE : INVISIBLE);
            if (!visible) {
                rightActionText.setText("");
                rightActionText.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
