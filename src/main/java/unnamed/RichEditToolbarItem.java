/*
 * Base for one button panel in a rich-edit toolbar whose view is inflated lazily from a ViewStub
 * that the subclass names by id. ensureInflated inflates unless the map passed in at construction
 * already holds an item of this type with a view, then records this item there; refresh shows this
 * panel, tells the toolbar's input-footer listeners and resets every other registered type, while
 * hide sets the view GONE and, for voice-to-text, ends the touch gesture on the voice panel.
 * Subclasses supply getViewStubId and may override onInflated.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel;

import java.util.Map;

public abstract class RichEditToolbarItem {
    @NonNull
    public final RichEditToolbar toolbar;
    @NonNull
    public final RichEditButtonTypeEnum buttonType;
    /**
     * Keyed by button type; refresh walks every entry in it, resetting each type except this one.
     */
    @NonNull
    public final Map<RichEditButtonTypeEnum, RichEditToolbarItem> buttons;
    @Nullable
    public View view;

    public RichEditToolbarItem(@NonNull RichEditToolbar toolbar, @NonNull RichEditButtonTypeEnum buttonType, @NonNull Map<RichEditButtonTypeEnum, RichEditToolbarItem> buttons) {
        this.toolbar = toolbar;
        this.buttonType = buttonType;
        this.buttons = buttons;
    }

    @NonNull
    public RichEditToolbar getToolbar() {
        return this.toolbar;
    }

    @NonNull
    public final RichEditButtonTypeEnum getButtonType() {
        return this.buttonType;
    }

    public abstract int getViewStubId();

    public void onInflated(@Nullable View inflated) {
    }

    public final void ensureInflated() {
        RichEditButtonTypeEnum key = this.buttonType;
        RichEditToolbarItem it = this.buttons.get(key);
        View itView = it != null ? it.view : null;
        // ViewStub.inflate replaces the stub in its parent, so a later findViewById would not find
        // it; this map check keeps a later call from trying again.
        if (itView == null) {
            View view = getToolbar().findViewById(getViewStubId());
            if (((ViewStub) view) != null) {
                ViewStub stub = (ViewStub) view;
                View inflated = stub.inflate();
                this.view = inflated;
                onInflated(inflated);
                // Registering after onInflated means the hook has run before this item appears in
                // the map.
                this.buttons.put(getButtonType(), this);
                for (RichEditButtonCallback listener : getToolbar().getInputFooterListeners()) {
                    // no callback is invoked on inflation
                }
            }
        }
    }

    public final boolean isVisible() {
        return this.view != null && this.view.getVisibility() == View.VISIBLE;
    }

    public void refresh() {
        getToolbar().showInputFooter();
        // Visibility is read before ensureInflated, so a panel inflated by this very call counts
        // as hidden and is shown and announced below.
        boolean isVisible = isVisible();
        ensureInflated();

        for (Map.Entry<RichEditButtonTypeEnum, RichEditToolbarItem> entry : this.buttons.entrySet()) {
            RichEditToolbarItem item = entry.getValue();
            View v;
            if (item != null) {
                v = item.view;
            } else {
                v = null;
            }

            // Only the entry for this type is shown, and listeners hear onButtonClick only if it
            // was hidden before; a refresh while already visible leaves it alone but still resets
            // the others.
            if (entry.getKey() == getButtonType()) {
                if (!isVisible) {
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }

                    for (RichEditButtonCallback listener : getToolbar().getInputFooterListeners()) {
                        listener.onButtonClick(getButtonType());
                    }
                }
            } else {
                getToolbar().resetButtonState(entry.getKey());
            }
        }
    }

    public final void hide() {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }

        for (RichEditButtonCallback listener : getToolbar().getInputFooterListeners()) {
            // no callback is invoked on hide
        }

        switch (getButtonType()) {
            case VOICE_TO_TEXT:
                // Send a synthetic ACTION_UP so the voice panel stops recording.
                long currentTimeMillis = System.currentTimeMillis();
                // Down time and event time are both the current time, at 0,0 with no meta state;
                // the event goes only to a view that is a VoiceInputPanel.
                MotionEvent event = MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 1, 0.0F, 0.0F, 0);
                View obj = this.view;
                obj = obj instanceof VoiceInputPanel ? (VoiceInputPanel) obj : null;
                if (obj != null) {
                    ((VoiceInputPanel) obj).dispatchTouchEvent(event);
                }
                break;
            default:
                break;
        }
    }
}
