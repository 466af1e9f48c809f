/*
 * Receives preview messages sent with transaction code 1 and hands each accepted one to the
 * callback on the main thread. onTransact drops callers from another UID, checks the interface
 * token, reads the Bundle and decodes it for this binder's direction. It then posts a
 * CallbackRunnable to HtmlPreviewWire's main handler. When decoding or posting fails, the
 * descriptors of that message or bundle are closed. Code 1 returns true on every path.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
/**
 * Binder 回调接收端，在调用线程校验 Bundle 后将消息投递到主线程。
 */
public final class HtmlPreviewBinder extends Binder {

    public final HtmlPreviewDirection direction;

    public final Function2<Integer, PreviewMessage, Unit> callback;

    public HtmlPreviewBinder(HtmlPreviewDirection direction, Function2<? super Integer, ? super PreviewMessage, Unit> callback) {
        this.direction = direction;
        this.callback = (Function2<Integer, PreviewMessage, Unit>) callback;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.getClass();
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        int callingUid = Binder.getCallingUid();
        // Only callers running under this process's own UID are served; other callers get true
        // back and nothing else happens.
        if (callingUid != android.os.Process.myUid()) {
            return true;
        }
        Bundle bundle = null;
        try {
            // A token mismatch throws and is handled by the catch below; bundle is still null at
            // that point, so nothing is closed.
            data.enforceInterface("cn.dalrinia.mobile.android.html_preview.v1");
            bundle = data.readBundle(HtmlPreviewWire.class.getClassLoader());
            PreviewMessage decoded = null;
            // Any bytes left after the bundle reject the whole transaction, and decodeMessage is
            // never called.
            if (data.dataAvail() == 0) {
                decoded = HtmlPreviewWire.INSTANCE.decodeMessage(bundle, this.direction);
            }
            final PreviewMessage message = decoded;
            if (message == null) {
                HtmlPreviewWire.INSTANCE.closeAllDescriptors(bundle);
                return true;
            }
            // If the post fails, the message will never reach the callback, so its descriptor is
            // closed here instead.
            if (!HtmlPreviewWire.getMainHandler().post(new CallbackRunnable(this.callback, callingUid, message))) {
                HtmlPreviewWire.INSTANCE.closeDescriptor(message);
                return true;
            }
        } catch (RuntimeException ignored) {
            HtmlPreviewWire.INSTANCE.closeAllDescriptors(bundle);
        }
        return true;
    }
}
