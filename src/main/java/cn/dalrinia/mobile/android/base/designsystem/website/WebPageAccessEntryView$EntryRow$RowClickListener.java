package cn.dalrinia.mobile.android.base.designsystem.website;

import android.view.View;

import unnamed.Callback;
import kotlin.Unit;
public final class WebPageAccessEntryView$EntryRow$RowClickListener implements View.OnClickListener {
    public final Callback<Unit> action;

    public WebPageAccessEntryView$EntryRow$RowClickListener(Callback<Unit> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.invoke();
    }
}
