/*
 * Adapts a Kotlin no-argument callback to View.OnClickListener; each click invokes the callback,
 * and the clicked view is ignored.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ComposerExpertPickerRowView$ClickHandler implements View.OnClickListener {

    public final Function0<Unit> callback;

    public ComposerExpertPickerRowView$ClickHandler(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.callback.invoke();
    }

}
