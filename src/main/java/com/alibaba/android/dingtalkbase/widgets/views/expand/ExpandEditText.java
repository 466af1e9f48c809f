/*
 * An emoji-capable edit text that passes two input-method events to listeners registered through
 * addExpandEditListener. The first is the EditorInfo filled when an input connection is created,
 * and the second is each private command sent by the input method. Each constructor creates the
 * view's own ExpandEditEventPoster, which holds the listeners and does the fan-out. The add and
 * remove methods pass straight through to it.
 */
package com.alibaba.android.dingtalkbase.widgets.views.expand;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 可以扩展的EditText
 */
public class ExpandEditText extends EmojiconEditText {

	@NonNull
	public final ExpandEditEventPoster eventPoster;

	public ExpandEditText(@Nullable Context context) {
            super(context);

            eventPoster = new ExpandEditEventPoster();
        }

        public ExpandEditText(@Nullable Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);

            eventPoster = new ExpandEditEventPoster();
        }

        public ExpandEditText(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            eventPoster = new ExpandEditEventPoster();
        }

	@Override
	public boolean onPrivateIMECommand(@Nullable String action, @Nullable Bundle data) {
		// Listeners see the command before the superclass handles it, and the superclass result is
		// returned unchanged, so listeners cannot alter it.
		eventPoster.dispatchPrivateCommand(action, data);
		return super.onPrivateIMECommand(action, data);
	}

	@Override
	@Nullable
	public InputConnection onCreateInputConnection(@Nullable EditorInfo editorInfo) {
		// The superclass fills editorInfo first, so listeners get it already set up and can still
		// adjust it before this method returns.
		InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
		eventPoster.dispatchEditorInfo(editorInfo);
		return inputConnection;
	}

	/**
	 * 添加一个监听器
	 * 
	 * @param listener
	 *            一个实现了ExpandEditListener的监听器
	 */
	public final void addExpandEditListener(@Nullable ExpandEditListenerWrapper listener) {
		eventPoster.addListener(listener);
	}

	/**
	 * 删除一个监听器
	 * 
	 * @param listener
	 *            一个实现了ExpandEditListener的监听器
	 */
	public final void removeExpandEditListener(@Nullable ExpandEditListenerWrapper listener) {
		eventPoster.removeListener(listener);
	}

}
