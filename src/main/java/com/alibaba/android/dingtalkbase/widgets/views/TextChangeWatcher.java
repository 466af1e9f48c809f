/*
 * Turns TextWatcher into one callback: on each change it passes the bound EditText and its whole
 * current text, not just the changed span, to the listener, and the before and after hooks do
 * nothing.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangeWatcher implements TextWatcher {

    public final EditText editText;
    public final TextChangeListener listener;

    /**
     * Each change reports this same EditText, so one listener can serve several fields by checking
     * which one is passed.
     */
    public TextChangeWatcher(EditText editText, TextChangeListener listener){
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        listener.onTextUpdated(editText, text);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface TextChangeListener {
        void onTextUpdated(EditText editText, String text);
    }
}
