/*
 * Carries one decoded preview message and the sender's UID so that HtmlPreviewBinder can post the
 * callback to the main thread. When run() is called, it invokes the callback with the boxed UID
 * and the message.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
public final class CallbackRunnable implements Runnable {
    public final int callingUid;
    public final Function2<? super Integer, ? super PreviewMessage, Unit> callback;
    public final PreviewMessage message;

    public CallbackRunnable(Function2<? super Integer, ? super PreviewMessage, Unit> callback, int callingUid, PreviewMessage message) {
        this.callback = callback;
        this.callingUid = callingUid;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.invoke(Integer.valueOf(this.callingUid), this.message);
    }
}
