package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState;

/**
 * Told by the rich input panel after its state (RichInputState) has changed.
 */
public interface OnRichInputStateChangedListener {

    void onStateChanged(RichInputState oldState, RichInputState newState);
}
