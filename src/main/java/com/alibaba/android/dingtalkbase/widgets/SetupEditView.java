/*
 * Wraps a label, an auto-complete text field, a clear icon and an extra action icon into one
 * settings row built from an inflated layout. Construction reads the label, hint and label width
 * from XML attributes, then routes the field's click, focus and text events back into this view.
 * While the field holds text the hint is hidden, and each text callback is passed on to one
 * optional outside TextWatcher. Touches on the two icons reach outside listeners only on release
 * or cancel and are never consumed, so the icons' normal click handling still runs.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

/**
 * 设置页面的编辑View
 */
public class SetupEditView extends FrameLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    public static final String TAG = "SetupEditView";

    /**
     * Edit View的位置
     */
    public enum Position {
        TOP, MIDDLE, BOTTOM, NORMAL
    }

    /**
     * These are found by id in initView and are null until that layout is inflated, so every
     * method below assumes a constructor has finished.
     */
    public ImageView clearView;
    public ImageView opsView;
    public AutoCompleteTextView editView;
    public TextView labelView;

    /**
     * hint keeps the last non-empty hint so onTextChanged can restore it when the field is
     * emptied; label and labelWidth only hold the XML values read at construction.
     */
    public CharSequence label;
    public CharSequence hint;
    public float labelWidth;
    /**
     * Holds one outside listener: setting a new one replaces the old, and null stops forwarding.
     */
    public TextWatcher textWatcher;

    /**
     * Set through setClearViewOnTouchListener and setOpsViewOnTouchListener, and called only from
     * the two handlers below.
     */
    public View.OnTouchListener clearTouchListener;
    public View.OnTouchListener opsTouchListener;

    /**
     * Forwards only ACTION_UP and ACTION_CANCEL to clearTouchListener, so a press-down or a move
     * never reaches it.
     */
    public View.OnTouchListener clearTouchHandler = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (clearTouchListener != null) {
                        clearTouchListener.onTouch(view, event);
                    }
                }
                // Matched actions fall through to here as well, so every event returns false and
                // stays unconsumed.
                default:
                    return false;
            }
        }
    };

    public View.OnTouchListener opsTouchHandler = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (opsTouchListener != null) {
                        opsTouchListener.onTouch(view, event);
                    }
                }
                default:
                    return false;
            }
        }
    };

    public SetupEditView(Context context) {
        super(context);
        initView(context, null, -1);
    }

    public SetupEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, -1);
    }

    public SetupEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Each TextWatcher method passes its event on to textWatcher; onTextChanged updates the hint
     * before doing so.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(charSequence, i, i2, i3);
        }
    }

    /**
     * Does nothing if the field already has focus, so tapping a focused field keeps the user's
     * caret where it is instead of moving it to the end.
     */
    public void requestEditFocus() {
        if (!editView.hasFocus()) {
            editView.requestFocus();
            editView.setSelection(editView.length());
        }
    }

    /**
     * Attributes are read and the TypedArray is recycled before inflating, and the child views are
     * found before any listener or setLabelHintAndText touches them.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetupEditView, defStyle, 0);
        label = a.getString(R.styleable.SetupEditView_editLabel);
        hint = a.getString(R.styleable.SetupEditView_editHint);
        // When the attribute is absent, the width falls back to 100dp converted to pixels.
        labelWidth = a.getDimension(R.styleable.SetupEditView_editLabelWidth, AndTools.dp2px(context, 100.0F));
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.widget_setup_edit_view, this, true);

        labelView = (TextView) this.findViewById(R.id.label_view);
        // The layout params are changed in place before the first layout pass; the int cast drops
        // any fractional pixel.
        labelView.getLayoutParams().width = (int) labelWidth;
        editView = (AutoCompleteTextView) this.findViewById(R.id.edit_view);
        clearView = (ImageView) this.findViewById(R.id.clear_view);
        opsView = (ImageView) this.findViewById(R.id.ops_view);
        opsView.setOnTouchListener(opsTouchHandler);
        editView.setOnClickListener(this);
        editView.addTextChangedListener(this);
        editView.setOnFocusChangeListener(this);
        clearView.setOnTouchListener(clearTouchHandler);

        // No input text is passed here, so the field starts empty with only the XML label and hint
        // applied.
        setLabelHintAndText(label, hint, null);

        clearView.setContentDescription(getContext().getString(R.string.dt_accessibility_input_clear_tip));
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(editView.getText());
    }

    /**
     * A resource id of 0 or below leaves that part unchanged, because setLabelHintAndText skips
     * null values.
     */
    public void setLabelHintText(int labelResId, int hintResId, CharSequence text) {
        String label = null;
        String hint = null;
        if (labelResId > 0) {
            label = getResources().getString(labelResId);
        }
        if (hintResId > 0) {
            hint = getResources().getString(hintResId);
        }
        setLabelHintAndText(label, hint, text);
    }

    public ImageView getClearView() {
        return clearView;
    }

    public AutoCompleteTextView getEditText() {
        return editView;
    }

    public ImageView getOpsView() {
        return opsView;
    }

    public CharSequence getText() {
        return editView.getText();
    }

    /**
     * position has no effect on the result; the call behaves exactly like setLabelHintText.
     */
    public void setPositionedLabelHintText(Position position, int labelResId, int hintResId, String text) {
        // 位置目前不影响显示
        if (position != Position.TOP && position != Position.MIDDLE) {
            Position bottom = Position.BOTTOM;
        }
        setLabelHintText(labelResId, hintResId, text);
    }

    /**
     * Empty or null arguments are skipped, so this can set but never clear the label, hint or
     * text. For example, setData("") leaves the current text in place; use setText to empty the
     * field.
     */
    public void setLabelHintAndText(CharSequence labelText, CharSequence hintText, CharSequence inputText) {
        if (!TextUtils.isEmpty(labelText)) {
            labelView.setText(labelText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            hint = hintText;
            editView.setHint(hintText);
        }
        if (!TextUtils.isEmpty(inputText)) {
            editView.setText(inputText);
        }
    }

    /**
     * Unlike setEnabled(false), this leaves the clear icon and this container's enabled state
     * unchanged; TYPE_NULL keeps the soft keyboard from opening for the field.
     */
    public void disableEditing() {
        opsView.setVisibility(GONE);
        editView.setInputType(InputType.TYPE_NULL);
        editView.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        if (R.id.edit_view == view.getId()) {
            requestEditFocus();
        }
    }

    /**
     * Gaining focus moves the caret to the end and asks for the soft keyboard; losing focus moves
     * the caret back to the start.
     */
    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            editView.setSelection(editView.length());
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editView, 0);
        } else {
            editView.setSelection(0);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The hint is blanked while text is present and restored from the stored hint when the
        // field becomes empty, so deleting the last character brings the hint back.
        editView.setHint(TextUtils.isEmpty(text) ? hint : "");
        if (textWatcher != null) {
            textWatcher.onTextChanged(text, start, before, count);
        }
    }

    public void setClearViewOnTouchListener(View.OnTouchListener clearTouchListener) {
        this.clearTouchListener = clearTouchListener;
    }

    public void setClearViewVisible(int visible) {
        clearView.setVisibility(visible);
    }

    /**
     * Looks up the string and hands it to setData, which ignores an empty string.
     */
    public void setData(int resourceId) {
        setData(getResources().getString(resourceId));
    }

    /**
     * Enabling shows the clear icon even when the field is empty, so a caller that wants it hidden
     * must call setClearViewVisible afterwards.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editView.setEnabled(enabled);
        // 禁用时隐藏clearView
        clearView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOpsViewImageDrawable(Drawable drawable) {
        opsView.setImageDrawable(drawable);
    }

    public void setOpsViewImageResource(int resId) {
        opsView.setImageResource(resId);
    }

    public void setOpsViewOnTouchListener(View.OnTouchListener opsTouchListener) {
        this.opsTouchListener = opsTouchListener;
    }

    public void setOpsViewVisible(int visible) {
        opsView.setVisibility(visible);
    }

    public void setText(CharSequence text) {
        editView.setText(text);
    }

    public void setTextChangedListener(TextWatcher listener) {
        textWatcher = listener;
    }

    /**
     * Sets how many characters must be typed before the field shows auto-complete suggestions.
     */
    public void setThreshold(int threshold) {
        editView.setThreshold(threshold);
    }

    public void setText(int resID) {
        editView.setText(resID);
    }

    /**
     * Only the input text is passed, so the label and hint stay as they are.
     */
    public void setData(CharSequence text) {
        setLabelHintAndText(null, null, text);
    }
}
