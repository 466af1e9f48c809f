/*
 * Abstract chat input layout whose default accessors return null for both the input panel and the
 * view unless a subclass overrides them.
 */
package com.alibaba.android.dingtalkim.base.chat;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

public abstract class BaseChatInputLayout {
    public InputPanelView getInputPanel() {
        return null;
    }

    public View getView() {
        return null;
    }
}
