/*
 * Handles toolbar button clicks for a RichInputController: voice and draft buttons act through the
 * controller, and every other type goes to the param's buttonCallback.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbarParam;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;

public final class ToolbarButtonListener implements RichEditButtonListener {
    /**
     * Captured at construction, and applyToolbarParam creates a new listener for each param, so a
     * later param change does not reach an existing instance.
     */
    public final RichEditToolbarParam toolbarParam;
    public final RichInputController controller;

    public ToolbarButtonListener(RichEditToolbarParam toolbarParam, RichInputController controller) {
        this.toolbarParam = toolbarParam;
        this.controller = controller;
    }

    @Override
    public boolean canHandle(@NonNull BaseRichEditButton button) {
        // Without a buttonCallback in the param, no button is claimed.
        RichEditButtonListener callback = this.toolbarParam.buttonCallback;
        return callback != null ? callback.canHandle(button) : false;
    }

    @Override
    public void onButtonClicked(@NonNull BaseRichEditButton button) {

        // VOICE and DRAFT never reach buttonCallback. A missing voiceListener or callback turns
        // the click into a no-op.
        switch (button.getType()) {
            case VOICE:
                VoiceInputListener listener = controller.voiceListener;
                if (listener != null) {
                    listener.onVoiceInput();
                }
                break;

            case DRAFT:
                controller.editText.toggleDraft(false);
                break;

            default:
                RichEditButtonListener callback = this.toolbarParam.buttonCallback;
                if (callback != null) {
                    callback.onButtonClicked(button);
                }
                break;
        }
    }
}
