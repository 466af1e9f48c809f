/*
 * Edit text with a clear icon in the right compound drawable slot, shown only while it is focused,
 * non-empty and clearable. It registers itself as its own touch and focus listener through the
 * superclass setters. It also overrides the public setters, so caller listeners are stored and
 * chained rather than replacing that handling. Text changes reach onTextUpdated through the
 * TextChangeWatcher built in initView. A tap released on the icon empties the text and then
 * notifies the OnClearListener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearableEditText extends EditText implements View.OnTouchListener,
View.OnFocusChangeListener, TextChangeWatcher.TextChangeListener {

    public boolean clearable;

    public ClearableEditText(Context context) {
        super(context);
        clearable = true;
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearable = true;
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearable = true;
        initView();
    }

    @Override
    public void onTextUpdated(EditText et, String newText) {
        // The icon follows the text only while focused, which matches onFocusChange hiding it on
        // focus loss.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(newText));
        }
    }

    /**clear icon*/
    public Drawable clearDrawable;

    /**
     * set clearIcon visible
     * @param visible true or false
     */
    public void setClearIconVisible(boolean visible) {
        // Only the right slot changes and the other three are passed through. Though public, this
        // method still honors clearable.
        Drawable right = ((clearable && visible) ? clearDrawable : null);
        this.setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @SuppressWarnings("deprecation")
    public final void initView() {
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        // Same sizing as setClearDrawable: the intrinsic size plus 4 pixels each way.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth()+4, clearDrawable.getIntrinsicHeight()+4);
        setClearIconVisible(false);

        // The superclass setters are needed because this class overrides both setters to store
        // caller listeners. Calling the overrides here would only fill those fields and leave this
        // view's own handling unregistered.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(new TextChangeWatcher(this, this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        // The caller's focus listener runs after the icon update, on every focus change.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    public boolean isClearable() {
        return clearable;
    }

    public OnClearListener clearListener;

    public View.OnTouchListener touchListener;

    public View.OnFocusChangeListener focusChangeListener;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            boolean isInnerWidth;
            // The hit zone is right of width minus right padding minus icon width minus 20 pixels.
            // Width 300, padding 8 and icon 32 give x above 240.
            isInnerWidth = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth() - 20);
            if (isInnerWidth) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.setText("");
                    // onClear runs after the text is already empty.
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                }
                // Events in the zone are consumed and never reach the caller's touch listener.
                return true;
            }
        }
        // The caller's touch listener sees only touches outside the zone, or any touch while the
        // icon is hidden, and its result becomes this method's result.
        if (touchListener != null) {
            return touchListener.onTouch(v, event);
        }
        return false;
    }

    public void setClearAble(boolean clearable) {
        this.clearable = clearable;
        // The icon updates at once only while focused; otherwise the value applies at the next
        // focus or text change.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(getText().toString()));
        }
    }

    public void setClearDrawable(Drawable drawable) {
        // A null drawable is ignored. The new drawable appears at the next visibility update,
        // because the compound slot still holds the old one until then.
        if (drawable != null) {
            this.clearDrawable = drawable;
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() + 4, clearDrawable.getIntrinsicHeight() + 4);
        }
    }

    public interface OnClearListener {
        void onClear();
    }

    public void setListener(OnClearListener listener) {
        clearListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Stores the listener for chaining from onFocusChange instead of replacing this view's own
        // handling. Passing null only removes the chained listener.
        focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stored for chaining from onTouch. The view's own touch handling stays registered.
        touchListener = l;
    }
}
