package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.view.View;

import unnamed.av4;
import unnamed.i3d;

/**
 * Turns the row's tap callback into a click listener. The tapped view is ignored.
 */
public final class ArtifactListRowView$RowClickListener implements View.OnClickListener {
    public final av4<i3d> action;

    public ArtifactListRowView$RowClickListener(av4<i3d> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
