package cn.dalrinia.mobile.android.base.designsystem.website;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Reports the host as android.widget.RadioButton. The selected flag is fixed at construction, so a
 * changed selection needs a new delegate.
 */
public final class WebPageAccessRadioDelegate extends View.AccessibilityDelegate {
    public final boolean selected;

    public WebPageAccessRadioDelegate(boolean z) {
        this.selected = z;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("android.widget.RadioButton");
        AccessibilityNodeInfoCompat compat = new AccessibilityNodeInfoCompat(info);
        compat.setCheckable(true);
        compat.setChecked(this.selected);
    }
}
