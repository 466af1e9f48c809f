package com.alibaba.android.dingtalkbase.popup.base.widget;

import android.view.View;

/**
 * Listener base that receives the popup along with the clicked view, for handlers that need to act
 * on the popup.
 */
public abstract class OnQuickPopupClickListenerWrapper implements View.OnClickListener {

    // Forwards the click together with the popup that QuickPopup set before calling it
    @Deprecated
    @Override
    public void onClick(View view) {
        onQuickPopupClick(popup, view);
    }

    public abstract void onQuickPopupClick(QuickPopup quickPopup, View view);

    /**
     * Set by QuickPopup only for listeners bound with dismiss-after-click; otherwise it stays
     * null.
     */
    public QuickPopup popup;
}
