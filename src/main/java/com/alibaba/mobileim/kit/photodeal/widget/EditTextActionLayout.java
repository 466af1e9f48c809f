/*
 * Text entry overlay made of an edit box, a character counter and a tappable dark area. Tapping
 * the dark area clears focus, hides the keyboard, hides the overlay and hands the typed text and
 * current color to the stop listener. onError shows the overlay again with the given text and the
 * keyboard open. Colors from the color picker are stored and applied to both text and hint.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.wukong.photokit.R;

import unnamed.EventListener8;
import unnamed.Message2;
import unnamed.StopAddTextListener;

public class EditTextActionLayout extends FrameLayout implements EventListener8, ColorPickBox.OnColorChangeListener {

    public Context context;
    public EditText editText;
    public TextView textCount;
    public RelativeLayout blackLayout;
    public InputMethodManager inputMethodManager;
    public StopAddTextListener mStopAddTextListener;
    /**
     * Last picked color, sent along with the text on submit; it starts as white.
     */
    public int textColor = Color.WHITE;

    public EditTextActionLayout(Context context) {
        super(context);
        init(context);
    }

    public EditTextActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    @Override
    public void onEvent(Message2 event) {
    }

    /**
     * Stores the color at once but applies it through post, so the edit box is updated on the
     * view's UI thread.
     */
    @Override
    public void onColorChanged(final int color) {
        textColor = color;
        post(new Runnable() {
            @Override
            public void run() {
                editText.setTextColor(textColor);
                editText.setHintTextColor(textColor);
            }
        });
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.aliwx_photo_deal_edittext_action_layout, this);
        editText = (EditText) findViewById(R.id.edit_text);
        textCount = (TextView) findViewById(R.id.text_count);
        blackLayout = (RelativeLayout) findViewById(R.id.black_layout);
        setupTextWatcher();
        setupBlackLayoutClick();
    }

    /**
     * mStopAddTextListener must be set before this runs. Focus is cleared and the keyboard hidden
     * before the view goes GONE, and the text is read afterwards and passed on with the current
     * color.
     */
    public void hideAndSubmit() {
        editText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        setVisibility(GONE);
        String text = editText.getText().toString();
        mStopAddTextListener.onStopAddText(text, textColor);
    }

    public final void setupBlackLayoutClick() {
        blackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndSubmit();
            }
        });
    }

    /**
     * Shows the overlay again with the given text, reapplies the current color, moves the cursor
     * to the end and reopens the keyboard.
     */
    @Override
    public void onError(String error) {
        setVisibility(VISIBLE);
        editText.setText(error);
        editText.setTextColor(textColor);
        editText.setHintTextColor(textColor);
        editText.setSelection(editText.length());
        showKeyboard();
    }

    public final void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter turns red only when the length is exactly 24, and reads, for
                // example, 7/24.
                if (s.length() == 24) {
                    textCount.setTextColor(Color.RED);
                } else {
                    textCount.setTextColor(Color.WHITE);
                }
                textCount.setText(s.length() + "/24");
            }
        });
    }

    /**
     * Makes the box focusable in touch mode and requests focus again before asking the input
     * method to show, since showSoftInput acts on the focused view.
     */
    public final void showKeyboard() {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void setmStopAddTextListener(StopAddTextListener mStopAddTextListener) {
        this.mStopAddTextListener = mStopAddTextListener;
    }
}
