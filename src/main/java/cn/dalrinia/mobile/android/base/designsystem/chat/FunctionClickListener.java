/*
 * Adapts a Kotlin one-argument function to View.OnClickListener and passes the clicked view to it.
 * A null function is rejected at construction.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 listener;

    public FunctionClickListener(Function1 listener) {
        listener.getClass();
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.invoke(v);
    }
}
