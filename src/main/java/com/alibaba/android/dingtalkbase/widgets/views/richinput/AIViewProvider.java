/*
 * Hands a BaseRichInputPanel's AI view to the RichInputController that asks for it.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.annotation.NonNull;
import unnamed.RichInputController;

/**
 * 为 PanelRichInputController 提供 AI 视图
 */
public final class AIViewProvider implements RichInputController.AiViewProvider {
    public final BaseRichInputPanel panel;

    public AIViewProvider(BaseRichInputPanel panel) {
        this.panel = panel;
    }

    @Override
    @NonNull
    public RichInputAIView getAiView() {
        // The panel is asked on every call, so whatever getAIView returns at that moment is used.
        return panel.getAIView();
    }
}
