/*
 * Adapts a no-argument callback to a click listener: each click on the view it is attached to
 * invokes the stored function, whichever view was clicked.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExtensionToolbarCapsuleView$SearchClickListener implements View.OnClickListener {
    public final Function0<Unit> $onSearch;

    public ExtensionToolbarCapsuleView$SearchClickListener(Function0<Unit> $onSearch) {
        this.$onSearch = $onSearch;
    }

    @Override
    public final void onClick(View view) {
        $onSearch.invoke();
    }
}
