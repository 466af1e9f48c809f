/*
 * Attaches a click listener wrapping the dispatcher and payload to the given view; the static
 * dispatchClick forwards a payload to a dispatcher without reading the view.
 */
package com.taobao.taopai.dsl.node;

import android.content.Context;
import android.view.View;

import unnamed.ValueCallback2;
import unnamed.ViewEventHandler;
import unnamed.PayloadClickListener;

/**
 * 事件绑定
 */
public class TextViewEventHandler implements ViewEventHandler {

    public Context context;

    public TextViewEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean bindEvent(View view, final ValueCallback2 dispatcher, final Object payload) {

        view.setOnClickListener(new PayloadClickListener(dispatcher, payload));

        // Reports false for every view bound.
        return false;
    }

    public static final void dispatchClick(final ValueCallback2 dispatcher, final Object payload, final View view) {
        dispatcher.onValue(payload);
    }
}
