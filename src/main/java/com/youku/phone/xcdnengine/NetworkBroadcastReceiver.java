/*
 * Turns connectivity-change broadcasts into one of three network types (Wi-Fi, mobile or none) and
 * hands it to every registered listener in registration order.
 */
package com.youku.phone.xcdnengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.doraemon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkChanged(NetType netType);
    }

    public enum NetType {
        WIFI, MOBILE, NONE
    }

    public List<NetworkChangeListener> listeners = new ArrayList<>();

    /**
     * Duplicates are allowed, and a listener added twice is notified once per registration.
     */
    public void addListener(NetworkChangeListener listener) {
        listeners.add(listener);
    }

    public final void notifyListeners(NetType netType) {
        if (listeners != null) {
            // Listeners run synchronously inside onReceive. Adding one from a callback would make
            // the for-each iterator throw ConcurrentModificationException.
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkChanged(netType);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored. Availability is checked before Wi-Fi, so an unavailable
        // network always reports NONE.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            if (NetworkUtils.isNetWorkAvailable(context)) {
                if (NetworkUtils.isWifi(context)) {
                    notifyListeners(NetType.WIFI);
                } else {
                    notifyListeners(NetType.MOBILE);
                }
            } else {
                notifyListeners(NetType.NONE);
            }
        }
    }
}
