package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.view.View;

import unnamed.av4;
import unnamed.i3d;

/**
 * Returning true consumes the long press, so no click fires when the finger lifts.
 */
public final class ArtifactListRowView$RowLongClickListener implements View.OnLongClickListener {
    public final av4<i3d> action;

    public ArtifactListRowView$RowLongClickListener(av4<i3d> action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.action.invoke();
        return true;
    }
}
