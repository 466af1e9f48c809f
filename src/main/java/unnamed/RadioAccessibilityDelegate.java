package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Exposes any view as a checkable radio button whose checked state mirrors View.isSelected.
 */
public final class RadioAccessibilityDelegate extends View.AccessibilityDelegate {
    public RadioAccessibilityDelegate() {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName("android.widget.RadioButton");
        info.setCheckable(true);
        info.setChecked(view.isSelected());
    }

    /**
     * The int argument is ignored.
     */
    public RadioAccessibilityDelegate(int i) {
    }
}
