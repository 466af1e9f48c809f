/*
 * Ties a RichInputController to one BaseRichInputPanel: the base controller gets the editor,
 * toolbar and AI view provider, and rich text updates go back through the panel.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;

import android.annotation.NonNull;
import unnamed.RichInputController;

public final class PanelRichInputController extends RichInputController {
    public final BaseRichInputPanel richInputPanel;

    public PanelRichInputController(RichEditText editText,
                                    RichEditToolbar toolbar,
                                    boolean addSpaceAfterButton,
                                    BaseRichInputPanel richInputPanel,
                                    Context context,
                                    AIViewProvider viewProvider) {
        super(context, editText, toolbar, addSpaceAfterButton, viewProvider);
        this.richInputPanel = richInputPanel;
    }

    @Override
    public void updateRichText(@NonNull String value) {
        // The panel parses the encoded value into its editor, converts emoji over the result and
        // notifies the editor.
        richInputPanel.setRichText(value);
    }
}
