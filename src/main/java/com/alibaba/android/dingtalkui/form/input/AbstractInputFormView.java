/*
 * Shared behaviour for a labelled text-input form row: subclasses supply the edit text and alert
 * views through the abstract lookups, and init routes clicks, focus changes and text edits back
 * into this class. Focus drives the cycle: focusEditText makes the field focusable and takes
 * focus, and losing focus calls disableEditing and, once setValidation has run, checks the text
 * and shows or hides the alert. Typing hides a shown alert until the next check, and subclasses
 * hook label animation into the focus methods and free resources in releaseResources on detach.
 */
package com.alibaba.android.dingtalkui.form.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.AbstractFormView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormLabelTextView;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.widget.base.AbstractEditText;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;
import com.alibaba.android.dingtalkui.widget.image.DtRedAsteriskView;

import androidx.annotation.CallSuper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TextSource;

public abstract class AbstractInputFormView extends AbstractFormView implements TextSource {

    public static final String TAG = "AbstractInputFormView";

    /**
     * Tracks whether the alert is showing, so onEditTextChanged only clears it when needed.
     */
    public boolean alertShown = false;
    public AbstractEditText editText;
    public AbstractTextView alertView;
    public String errorMessage;
    public TextValidator validator;

    // The flag indicates whether the hint text is set
    public boolean hasHint = false;
    // The flag indicates whether the edit content needs validation
    public boolean needsValidation = false;

    public AbstractInputFormView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public AbstractInputFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbstractInputFormView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void setMaxEms(int ems) {
        editText.setMaxEms(ems);
    }

    @Override
    public void findViews() {
        super.findViews();
        editText = getEditTextInParent();
        alertView = getAlertViewInParent();
    }

    /**
     * Absent integer attributes read as -1 and absent strings as null, and those are skipped so
     * the edit text keeps its own defaults. Every setter here writes to editText, so it must
     * already be assigned.
     */
    public final void loadAttributes(AttributeSet attrs) {
        TypedArray ta =
                getContext().obtainStyledAttributes(attrs, R.styleable.AbstractInputFormView);
        String hint = ta.getString(R.styleable.AbstractInputFormView_android_hint);
        int inputType = ta.getInt(R.styleable.AbstractInputFormView_android_inputType, -1);
        int maxEms = ta.getInt(R.styleable.AbstractInputFormView_android_maxEms, -1);
        String digits = ta.getString(R.styleable.AbstractInputFormView_android_digits);
        ta.recycle();

        if (null != hint) {
            setHint(hint);
        }
        if (inputType != -1) {
            setInputType(inputType);
        }
        if (null != digits) {
            setDigits(digits);
        }
        if (maxEms != -1) {
            setMaxEms(maxEms);
        }
    }

    /**
     * Called from each constructor after super returns, so editText must be found by then. Tapping
     * anywhere on the row focuses the field with animation.
     */
    public final void init(AttributeSet attrs) {
        loadAttributes(attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEditText(true);
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onEditFocusChanged(hasFocus);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onEditTextChanged(s);
            }
        });
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Throws NullPointerException if setValidation has not supplied a validator;
     * onEditFocusChanged only calls it after that.
     */
    public final boolean isValid() {
        return validator.validate(getText());
    }

    public void hideAlert() {
        alertShown = false;
        alertView.setText("");
        alertView.setVisibility(GONE);
    }

    public FormLabelTextView getLabel() {
        return (FormLabelTextView) labelView;
    }

    public DtRedAsteriskView getMustFillIndicator() {
        return (DtRedAsteriskView) mustFillIndicator;
    }

    @Override
    public String getText() {
        return editText.getText().toString();
    }

    public void resetFocus() {
        disableEditing(false);
    }

    public abstract void animateLabelOut(boolean animated);

    /**
     * Moves the caret to the start and makes the field unfocusable, so it cannot take focus again
     * until focusEditText turns focusability back on. Overrides must call through.
     */
    @CallSuper
    public void disableEditing(boolean animated) {
        editText.setSelection(0);
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * On losing focus the field is locked, then validated only when setValidation has run: a
     * failing check shows errorMessage and a passing one hides any alert. On gaining focus the
     * soft keyboard is shown.
     */
    @CallSuper
    public void onEditFocusChanged(boolean focused) {
        if (!focused) {
            disableEditing(true);
            if (needsValidation) {
                if (!isValid()) {
                    showAlert(errorMessage);
                } else {
                    hideAlert();
                }
            }
        } else {
            AndUtils.showKeyboard(getContext(), editText);
        }
    }

    /**
     * Any edit removes a visible alert, so an error disappears as the user corrects it and is only
     * rechecked on the next focus loss.
     */
    @CallSuper
    public void onEditTextChanged(Editable s) {
        if (alertShown) {
            hideAlert();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    public void requestEditFocus() {
        focusEditText(false);
    }

    /**
     * Focusability is restored before requestFocus because disableEditing turned it off. The caret
     * then goes to the end, after index 5 for "hello".
     */
    @CallSuper
    public void focusEditText(boolean animate) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public void setDigits(@NonNull String digits) {
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /**
     * Writes the text without touching focus, unlike setText; null becomes empty, and nothing
     * happens while editText is still null.
     */
    public void setEditText(String text) {
        if (text == null) {
            text = "";
        }
        if (editText != null) {
            editText.setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        alertView.setEnabled(enabled);
    }

    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            editText.setHint("");
            hasHint = false;
        } else {
            editText.setHint(hint);
            hasHint = true;
        }
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Focuses and then releases the field around the write, so focus-driven subclass logic such as
     * label size and colour sees the new text; null is written as empty.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        requestEditFocus();
        editText.setText(text);
        resetFocus();
    }

    /**
     * Validation stays on once set; calling again replaces the message and the validator.
     */
    public void setValidation(String errorMessage, TextValidator validator) {
        this.errorMessage = errorMessage;
        this.validator = validator;
        needsValidation = true;
    }

    public void showAlert(String alertText) {
        alertShown = true;
        alertView.setText(alertText);
        alertView.setVisibility(VISIBLE);
    }

    public abstract void animateLabelIn(boolean animated);

    public abstract void releaseResources();

    /**
     * Used by findViews to fill editText; the result must not be null because most methods
     * dereference it.
     */
    public abstract AbstractEditText getEditTextInParent();

    public abstract AbstractTextView getAlertViewInParent();

    /**
     * Returns true when the text is acceptable; false makes the focus-loss check show
     * errorMessage.
     */
    public interface TextValidator {

        boolean validate(String text);
    }
}
