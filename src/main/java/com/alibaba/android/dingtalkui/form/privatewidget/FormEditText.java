/*
 * Base edit text for forms that starts out looking and behaving like plain text: it is not
 * focusable, has no background or padding, and ignores touches unless it holds focus. Subclasses
 * add their line and hint rules in their own constructors, after this setup has run.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractEditText;

import android.annotation.Nullable;

/**
 * 表单的编辑框。平时作为 TextView 显示，获取到焦点后在原处变为编辑框进行编辑。
 */
public class FormEditText extends AbstractEditText {

    public FormEditText(Context context) {
        super(context);
        initStyle();
    }

    public FormEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FormEditText(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }

    private void initStyle() {
        this.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelOffset(R.dimen.ui_common_text_content_text_size));
        // Both focus flags are off, so touching the view cannot give it focus while they stay that
        // way.
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        // Removing the background drops the default edit-text decoration, and the padding is then
        // zeroed explicitly so the text lines up with plain text views.
        this.setBackgroundDrawable(null);
        this.setPadding(0, 0, 0, 0);
        this.setGravity(Gravity.START | Gravity.TOP);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While unfocused, every event is reported unconsumed, so taps pass to the parent view
        // instead of moving a cursor or selecting text.
        if (hasFocus()) {
            return super.onTouchEvent(event);
        }
        return false;
    }

}
