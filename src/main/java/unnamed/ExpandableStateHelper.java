/*
 * Tracks an expanded flag and a component id for one view and saves and restores both through a
 * Bundle. When expanded changes through setExpanded, or is restored as true, the view's
 * CoordinatorLayout parent is told to notify dependent views. Any other parent gets no
 * notification.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableStateHelper {
    @NonNull
    public final View view;
    @IdRes
    public int expandedComponentId = 0;
    public boolean expanded = false;

    public ExpandableStateHelper(StateGate stateGate) {
        // The StateGate must itself be a View; otherwise this cast throws ClassCastException.
        this.view = (View) stateGate;
    }

    public final void refreshParentLayout() {
        ViewParent parent = this.view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(this.view);
        }
    }

    @IdRes
    public int getExpandedComponentId() {
        return this.expandedComponentId;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void restoreState(@NonNull Bundle bundle) {
        // Missing keys restore as not expanded with id 0. The key names must match those written
        // by saveState.
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentId = bundle.getInt("expandedComponentIdHint", 0);
        // The collapsed default needs no notification, so only an expanded restore refreshes the
        // parent.
        if (this.expanded) {
            refreshParentLayout();
        }
    }

    @NonNull
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentId);
        return bundle;
    }

    public boolean setExpanded(boolean expanded) {
        // Returns true only when the value actually changes. Setting the same value again neither
        // notifies the parent nor reports a change.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            refreshParentLayout();
            return true;
        }
        return false;
    }

    public void setExpandedComponentId(@IdRes int id) {
        this.expandedComponentId = id;
    }
}
