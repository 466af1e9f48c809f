package com.alibaba.android.dingtalkbase.widgets.views.expand;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import unnamed.ExpandEditListener;
import unnamed.Nullable2;

/**
 * A simple implementation class of {@link ExpandEditListener}.
 * <p/>
 * You can create your implementation class by extends {@link ExpandEditListenerWrapper},
 * and override the wanted methods only.
 * 
 */
public class ExpandEditListenerWrapper implements ExpandEditListener {

	/**
	 * Both callbacks do nothing, so a subclass only needs to override the one it uses.
	 */
	@Override
	public void onEditorInfo(@Nullable2 EditorInfo editorInfo) {
	}

	@Override
	public void onPrivateCommand(@Nullable2 String action, @Nullable2 Bundle data) {
	}
}
