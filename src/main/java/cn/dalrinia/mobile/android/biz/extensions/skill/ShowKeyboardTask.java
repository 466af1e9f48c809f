package cn.dalrinia.mobile.android.biz.extensions.skill;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the keyboard for a SkillSearchView, but only if no newer focus request, hide or detach has
 * happened since it was posted.
 */
public final class ShowKeyboardTask implements Runnable {
    public final int token;
    public final SkillSearchView view;

    public ShowKeyboardTask(int token, SkillSearchView view) {
        this.token = token;
        this.view = view;
    }

    @Override
    public final void run() {
        // Skip when focus was requested or dropped again since this task was posted.
        if (this.token == this.view.focusToken && this.view.isAttachedToWindow() && this.view.isShown() && this.view.searchInput.hasFocus()) {
            Object systemService = this.view.getContext().getSystemService("input_method");
            InputMethodManager imm = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (imm != null) {
                // 1 is SHOW_IMPLICIT.
                imm.showSoftInput(this.view.searchInput, 1);
            }
        }
    }
}
