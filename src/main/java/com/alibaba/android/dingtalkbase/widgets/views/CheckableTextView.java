/*
 * Text view that flips a checked state on each click and restyles itself to match. setChecked is
 * the one place that writes the state. It swaps the background drawable and the text color, and it
 * rewrites the accessibility description as the current text joined with a selected or unselected
 * label taken from the application that ServiceLocator3 provides. The click handler flips the
 * state through setChecked and then reports the new value to the registered listener. A direct
 * setChecked call does not notify the listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import android.annotation.Nullable;
import unnamed.ServiceLocator3;

public class CheckableTextView extends TextView{

    /**
     * Written only through setChecked, so the background, color and description stay in step with
     * this value.
     */
    public boolean checked;

    public final float uncheckedAlpha = 0.0f;
    public final float checkedAlpha = 0.5f;

    public OnCheckedStatusChangeListener statusListener;


    public CheckableTextView(Context context) {
        this(context, null);
    }

    public CheckableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CheckableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Padding comes from dimension resources and is applied symmetrically: left equals right
        // and top equals bottom.
        int left_padding = this.getResources().getDimensionPixelSize(R.dimen.checkable_textview_padding_left);
        int top_padding = this.getResources().getDimensionPixelOffset(R.dimen.checkable_textview_padding_top);
        setPadding(left_padding, top_padding, left_padding, top_padding);
        // Applies the unchecked look during construction, so a new view is styled and described
        // before any click.
        setChecked(false);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called after setChecked has run, so it sees the flipped value
                // and the updated styling.
                setChecked(!checked);
                if (statusListener != null) {
                    statusListener.onStatusChanged(checked);
                }
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The description is built from the text at the time of this call. Text set later is not
        // reflected until setChecked runs again. Null text counts as empty.
        String textContent = getText() != null ? getText().toString() : "";
        if (checked) {
            setBackgroundDrawable(this.getResources().getDrawable(R.drawable.check_text_bg_checked));
            setTextColor(getResources().getColor(R.color.ui_common_theme_text_color));
            setContentDescription(StringUtils.concat2(textContent, ServiceLocator3.getInstance().getApplication().getString(R.string.dt_accessibility_selected)));
        } else {
            setBackgroundDrawable(this.getResources().getDrawable(R.drawable.check_text_bg_unchecked));
            setTextColor(getResources().getColor(R.color.ui_common_level3_text_color));
            setContentDescription(StringUtils.concat2(textContent, ServiceLocator3.getInstance().getApplication().getString(R.string.dt_accessibility_unselected)));
        }
    }
    
    public interface OnCheckedStatusChangeListener{
        void onStatusChanged(boolean checked);
    }

    public void setOnCheckedStatusChangeListener(OnCheckedStatusChangeListener listener) {
        statusListener = listener;
    }

}
