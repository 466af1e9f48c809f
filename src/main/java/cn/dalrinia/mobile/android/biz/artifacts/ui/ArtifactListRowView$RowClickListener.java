/*
 * Adapts a Kotlin no-argument callback to a View click listener: each click runs the stored
 * action, and the clicked view is not used.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ArtifactListRowView$RowClickListener implements View.OnClickListener {
    public final Function0<Unit> action;

    public ArtifactListRowView$RowClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
