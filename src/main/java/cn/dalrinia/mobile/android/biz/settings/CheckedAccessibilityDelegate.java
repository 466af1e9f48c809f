/*
 * Accessibility delegate that reports its host view as checkable, with a checked state fixed when
 * the delegate is built. createOptionView attaches one to each menu row so a screen reader
 * announces whether that option is the selected one.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class CheckedAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final boolean checked;

    public CheckedAccessibilityDelegate(boolean z) {
        this.checked = z;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(this.checked);
    }
}
