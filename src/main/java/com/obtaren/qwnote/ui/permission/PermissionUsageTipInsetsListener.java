/*
 * Window-insets listener that passes each dispatch to QNPermissionUsageTip's companion, which sets
 * the tip's top margin from the insets.
 */
package com.obtaren.qwnote.ui.permission;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PermissionUsageTipInsetsListener
implements OnApplyWindowInsetsListener {
    public final QNPermissionUsageTip tip;

    public PermissionUsageTipInsetsListener(QNPermissionUsageTip tip) {
        this.tip = tip;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        QNPermissionUsageTip.Companion.applyTopMarginFromInsets(tip, view, insets);
        // Insets go back unmodified, so nothing is consumed here.
        return insets;
    }
}
