/*
 * Reports the state of the LWP long link to a caller-supplied listener. observeConnection builds
 * one ConnectionState2 and registers an adapter with LWP.addNetworkListener. Each adapter callback
 * overwrites the state's two fields and passes that same object on. Connected and NetworkConnected
 * set connected to true. Unavailable, Failed and Disconnected set it to false, each with its own
 * status text.
 */
package com.alibaba.android.dingtalkbase.netinspect;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;

/**
 * 检测lws长链接连通情况
 */
public class LWSDetector {
    public void observeConnection(final StateListener listener) {

        // One instance is shared by every callback and handed out on each event, so a listener
        // that keeps the reference sees its fields change on the next event; copy the fields if a
        // snapshot is needed.
        final ConnectionState2 state = new ConnectionState2();
        NetworkListener.NetworkListenerAdapter networkListener = new NetworkListener.NetworkListenerAdapter() {
            @Override
            public void onConnected() {
                // The null check runs on each event rather than before registration, so the
                // adapter is registered with LWP even when listener is null and then does nothing.
                if (listener != null) {
                    state.connected = true;
                    state.status = "Connected";
                    listener.onStateChanged(state);
                }
            }

            @Override
            public void onNetworkConnected() {
                if (listener != null) {
                    state.connected = true;
                    state.status = "NetworkConnected";
                    listener.onStateChanged(state);
                }
            }

            // Traffic reports neither change the state nor reach the listener.
            @Override
            public void onRequestTraffic(NetworkListener.TrafficInfo info) {

            }

            @Override
            public void onUnavailable() {
                if (listener != null) {
                    state.connected = false;
                    state.status = "NetworkUnavailable";
                    listener.onStateChanged(state);
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (listener != null) {
                    state.connected = false;
                    state.status = "ConnectFailed";
                    listener.onStateChanged(state);
                }
            }

            @Override
            public void onDisconnected(Exception e) {
                if (listener != null) {
                    state.connected = false;
                    state.status = "Disconnected";
                    listener.onStateChanged(state);
                }
            }
        };
        LWP.addNetworkListener(networkListener);
    }

    public interface StateListener {
        void onStateChanged(ConnectionState2 state);
    }

    public class ConnectionState2 {
        /* 当前长链接状态名称 */
        public String status;

        /* 当前长链接是否已经连接 */
        public boolean connected;
    }
}
