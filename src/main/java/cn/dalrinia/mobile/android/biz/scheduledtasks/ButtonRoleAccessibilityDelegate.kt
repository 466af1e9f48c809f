/*
 * Makes accessibility services treat the host view as a button by replacing the class name
 * reported in its node info.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

class ButtonRoleAccessibilityDelegate : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Set after the super call, so this value overrides whatever class name the default setup
        // filled in.
        info.className = Button::class.java.name
    }
}
