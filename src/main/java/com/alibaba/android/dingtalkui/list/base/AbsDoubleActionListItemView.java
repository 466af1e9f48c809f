/*
 * Extends the two-line row with a right-side action: a text view carrying an optional leading
 * image, a container around it, a divider, and an optional click target for the row.
 * parseSubAttributes first lets the parent read the content and caption, then reads this class's
 * styleable for visibility, image, background, text color, size and text. Visibility is applied
 * before the image and text, so a hidden action still receives the XML text and image while it
 * stays invisible.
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

public abstract class AbsDoubleActionListItemView extends AbsDoubleListItemView {

    public TextView rightActionText;
    public View rightActionView;
    public View rightActionDivider;
    /**
     * When initViews sets this view, row clicks go to it instead of to the row itself.
     */
    public View clickTarget;

    public AbsDoubleActionListItemView(Context context) {
        super(context);
    }

    public AbsDoubleActionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsDoubleActionListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseSubAttributes(AttributeSet attrs, int defStyleAttr) {
        // The parent reads the content and caption text before the action attributes are read.
        super.parseSubAttributes(attrs, defStyleAttr);

        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbsDoubleActionListItemView);
            if (a != null) {
                this.setRightActionVisible(a.getBoolean(R.styleable.AbsDoubleActionListItemView_list_right_action_visible, true));

                Drawable drawable = a.getDrawable(R.styleable.AbsDoubleActionListItemView_list_right_action_image);
                if (drawable != null) {
                    // Intrinsic bounds are applied first. Drawables with no intrinsic size report
                    // -1, which leaves empty bounds, and setRightActionDrawable then gives them
                    // the default square size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                this.setRightActionDrawable(drawable);

                drawable = a.getDrawable(R.styleable.AbsDoubleActionListItemView_list_right_action_background);
                if (drawable != null) {
                    rightActionText.setBackgroundDrawable(drawable);
                }

                // -1 stands for an absent attribute, and only other colors are applied.
                int color = a.getColor(R.styleable.AbsDoubleActionListItemView_list_right_action_text_color, -1);
                if (color != -1) {
                    rightActionText.setTextColor(color);
                }

                // The dimension is in pixels; 0 keeps the current size.
                float textSize = a.getDimension(R.styleable.AbsDoubleActionListItemView_list_right_action_text_size, 0);
                if (textSize > 0) {
                    rightActionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                rightActionText.setText(a.getString(R.styleable.AbsDoubleActionListItemView_list_right_action_text));

                boolean isRightActionDividerVisible = a.getBoolean(R.styleable.AbsSingleActionListItemView_list_right_action_divider_visible, false);
                setViewVisibility(rightActionDivider, isRightActionDividerVisible ? VISIBLE : GONE);

                a.recycle();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        setViewEnabled(rightActionText, enabled);
        setViewEnabled(rightActionView, enabled);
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
     * Any drawable with a zero or negative width or height becomes a square of
     * _ui_private_list_right_action_size pixels, for example a color drawable with no intrinsic
     * size. Bounds that are already positive are kept, and the drawable sits to the left of the
     * action text.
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
     * Unlike the XML path, which uses pixels, this uses TextView's default unit, scaled pixels.
     */
    public void setRightActionTextSize(float size) {
        if (rightActionText != null) {
            rightActionText.setTextSize(size);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the action keeps its space, and it clears the text and image;
     * showing the action again does not restore them. Nothing happens unless both views exist.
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
