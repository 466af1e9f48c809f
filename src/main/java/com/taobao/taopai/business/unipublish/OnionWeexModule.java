/*
 * Keeps a static registry of listeners that the Weex page reaches through two JS methods.
 * notifyClose and notifyGoodsChanged run on the UI thread and pass their event to every registered
 * listener in turn. One shared lock guards adding, removing and broadcasting, so the list is never
 * changed by another thread while a broadcast is going through it. Anyone who calls addListener
 * has to call removeListener as well, or the static list keeps a reference to them.
 */
package com.taobao.taopai.business.unipublish;

import com.taobao.taopai.business.weex.TaopaiWeexModule;
import com.taobao.weex.annotation.JSMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * weex和Native交互的模块
 */
@Deprecated
public class OnionWeexModule extends TaopaiWeexModule {

    public interface OnionEventListener {
        void onEvent(int type, Object param);
    }

    public static final int EVENT_CLOSE = 10000;
    public static final int EVENT_GOODS_CHANGED = 10001;

    /**
     * The zero-length array serves only as a monitor. Every access to listeners must hold it.
     */
    public static final byte[] lock = new byte[0];
    public static List<OnionEventListener> listeners = new ArrayList<>();

    public static void addListener(OnionEventListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public static void removeListener(OnionEventListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    @JSMethod(uiThread = true)
    public void notifyClose() {
        synchronized (lock) {
            for (OnionEventListener listener : listeners) {
                listener.onEvent(EVENT_CLOSE, null);
            }
        }
    }

    /**
     * On the UI thread, so listeners get this event on the UI thread.
     */
    @JSMethod(uiThread = true)
    public void notifyGoodsChanged(ArrayList<Map<String, String>> selectGoodsItem) {
        synchronized (lock) {
            for (OnionEventListener listener : listeners) {
                // The list from the page is passed on unchanged. GoodsSelectComponent casts it
                // back to this exact type.
                listener.onEvent(EVENT_GOODS_CHANGED, selectGoodsItem);
            }
        }
    }
}
