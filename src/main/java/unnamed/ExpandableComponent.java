/*
 * Extends StateGate with a get and set view id hint for the expanded component.
 */
package unnamed;

import androidx.annotation.IdRes;

/**
 * 可展开组件
 */
public interface ExpandableComponent extends StateGate {
    @IdRes
    int getExpandedComponentIdHint();

    void setExpandedComponentIdHint(@IdRes int id);
}
