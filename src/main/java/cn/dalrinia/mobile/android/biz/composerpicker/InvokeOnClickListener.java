/*
 * Adapts a no-argument Kotlin function to a click listener that invokes it on every click and
 * ignores the clicked view.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class InvokeOnClickListener implements View.OnClickListener {
    public final Function0<Unit> action;
    
    public InvokeOnClickListener(Function0<Unit> action) {
        super();
        this.action = action;
    }
    
    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
