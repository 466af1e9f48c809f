/*
 * Adapts a Kotlin no-argument callback to an Android click listener, so each click on the view
 * invokes the stored function and ignores the view itself.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class ClickHandler implements View.OnClickListener {
    public final Function0<Unit> onClick;
    public ClickHandler(final Function0<Unit> onClick) {
        super();
        this.onClick = onClick;
    }
    @Override
    public final void onClick(final View it) {
        this.onClick.invoke();
    }
}
