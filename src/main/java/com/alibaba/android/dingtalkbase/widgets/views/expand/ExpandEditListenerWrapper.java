package com.alibaba.android.dingtalkbase.widgets.views.expand;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import unnamed.ExpandEditListener;
import android.annotation.Nullable;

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
	public void onEditorInfo(@Nullable EditorInfo editorInfo) {
	}

	@Override
	public void onPrivateCommand(@Nullable String action, @Nullable Bundle data) {
	}
}
