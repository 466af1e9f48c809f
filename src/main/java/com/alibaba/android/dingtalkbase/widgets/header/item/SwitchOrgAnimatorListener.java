/*
 * Animator listener that updates the held switch-org view's arrow icon with the stored visibility
 * flag when an animation ends.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SwitchOrgAnimatorListener extends AnimatorListenerAdapter {
    public final SwitchOrgHeaderItemView view;
    public final Boolean visible;

    public SwitchOrgAnimatorListener(SwitchOrgHeaderItemView view, Boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.updateSwitchArrowIcon(this.visible);
    }

    /**
     * A cancelled animation applies the same icon update, so the arrow ends in the requested state
     * either way.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        this.view.updateSwitchArrowIcon(this.visible);
    }
}
