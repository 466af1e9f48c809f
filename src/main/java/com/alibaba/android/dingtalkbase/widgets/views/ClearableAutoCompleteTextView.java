/*
 * Auto-complete field with a clear icon in the right compound drawable slot. The icon shows only
 * while the field has focus, holds text and clearing is allowed. The focus and text callbacks
 * decide visibility through setClearIconVisible. The touch listener treats a touch near the right
 * edge as a tap on the icon and empties the text when the finger lifts.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView
implements View.OnTouchListener{

    /**
     * Acts as a gate in setClearIconVisible: when false, the icon stays hidden whatever the text
     * or focus.
     */
    public boolean clearable;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        clearable = true;
        initClearDrawable();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearable = true;
        initClearDrawable();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        clearable = true;
        initClearDrawable();
    }

    /**
     * clear icon
     */
    public Drawable clearDrawable;

    /**
     * set clearIcon visible
     * @param visible true or false
     */
    private void setClearIconVisible(boolean visible) {
        // Only the right slot changes. The left, top and bottom drawables are read back and passed
        // through unchanged.
        Drawable right = ((clearable && visible ) ? clearDrawable : null);
        this.setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    /**
     * set clear Drawable
     */
    @SuppressWarnings("deprecation")
    public final void initClearDrawable() {
        // A right drawable supplied in the layout is reused as the icon; otherwise a platform
        // drawable is used. Bounds are the intrinsic size plus 4 pixels each way, so a 40 by 40
        // icon is drawn at 44 by 44.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth()+4, clearDrawable.getIntrinsicHeight()+4);
        // The icon starts hidden, and the view becomes its own touch listener. A caller that later
        // sets another touch listener replaces the clear handling.
        setClearIconVisible(false);
        setOnTouchListener(this);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        if (focused) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
            int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(text));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            boolean isInnerWidth;
            // The hit zone is every x right of width minus right padding minus icon width minus a
            // 20-pixel margin. With width 500, padding 10 and an icon 40 wide, the zone is x
            // greater than 430.
            isInnerWidth = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth() - 20);
            if (isInnerWidth) {
                // Every event in the zone is consumed so the field ignores it, but the text is
                // cleared only on ACTION_UP. While focused, the emptied text then hides the icon
                // through onTextChanged.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.setText("");
                }
                return true;
            }
        }
        // Touches outside the zone, or any touch while the icon is hidden, go on to normal text
        // view handling.
        return false;
    }

    public void setClearAble(boolean clearable) {
        // The icon updates right away only while focused; otherwise the new value applies at the
        // next focus or text change.
        this.clearable = clearable;
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        }
    }
}
