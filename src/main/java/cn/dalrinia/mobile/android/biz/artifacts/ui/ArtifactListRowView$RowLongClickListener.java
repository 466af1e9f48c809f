/*
 * Adapts a Kotlin no-argument callback to a View long-click listener that runs the action on each
 * long press.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ArtifactListRowView$RowLongClickListener implements View.OnLongClickListener {
    public final Function0<Unit> action;

    public ArtifactListRowView$RowLongClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.action.invoke();
        // Returning true reports the long press as consumed, so the same press does not also
        // trigger a click.
        return true;
    }
}
