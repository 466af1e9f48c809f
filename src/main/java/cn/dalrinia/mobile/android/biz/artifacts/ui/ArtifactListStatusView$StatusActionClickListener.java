/*
 * Adapts a Kotlin no-argument callback to a View click listener; the status view installs it on
 * its action button, and each click runs the action.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ArtifactListStatusView$StatusActionClickListener implements View.OnClickListener {
    public final Function0<Unit> action;

    public ArtifactListStatusView$StatusActionClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
