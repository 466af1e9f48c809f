package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.view.View;

import unnamed.av4;
import unnamed.i3d;

/**
 * Runs the status action on every tap. The tapped view is not read.
 */
public final class ArtifactListStatusView$StatusActionClickListener implements View.OnClickListener {
    public final av4<i3d> action;

    public ArtifactListStatusView$StatusActionClickListener(av4<i3d> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
