/*
 * Adapts a Kotlin no-argument callback to View.OnClickListener. Each click runs the stored action
 * once, whichever view was clicked. EntryRow installs one of these on each row.
 */
package cn.dalrinia.mobile.android.base.designsystem.website;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class WebPageAccessEntryView$EntryRow$RowClickListener implements View.OnClickListener {
    public final Function0<Unit> action;

    public WebPageAccessEntryView$EntryRow$RowClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.invoke();
    }
}
