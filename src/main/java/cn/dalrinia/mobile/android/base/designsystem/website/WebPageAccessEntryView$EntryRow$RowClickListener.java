package cn.dalrinia.mobile.android.base.designsystem.website;

import android.view.View;

import unnamed.Callback;
import unnamed.UnitValue;

public final class WebPageAccessEntryView$EntryRow$RowClickListener implements View.OnClickListener {
    public final Callback<UnitValue> action;

    public WebPageAccessEntryView$EntryRow$RowClickListener(Callback<UnitValue> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.invoke();
    }
}
