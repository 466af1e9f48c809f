/*
 * Callback through which a listener can take over cut, copy or paste menu actions by returning
 * true.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

public interface OnTextContextMenuClickListener {

	boolean onContextMenuItemClick(Menu menu);

	enum Menu {
		CUT, COPY, PASTE
	}
}
