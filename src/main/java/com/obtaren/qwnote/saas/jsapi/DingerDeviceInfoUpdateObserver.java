/*
 * Subscribes to device-info-update events on the shared channel bus and, for each event, asks the
 * Dinger instance to query its bound device list. start and close flip a synchronized observing
 * flag, so the one listener is registered at most once and unregistered only while registered,
 * whatever order or number of calls. The query callback only checks its arguments for null.
 */
package com.obtaren.qwnote.saas.jsapi;

import com.obtaren.qwnote.dinger.BoundDevice;
import com.obtaren.qwnote.dinger.Dinger;
import com.obtaren.qwnote.iot.callback.Callback;
import com.obtaren.qwnote.webview.channel.ChannelEventListener;
import com.obtaren.qwnote.webview.channel.LiteChannelBus;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * Queries the bound device list whenever a device info update arrives on the Dinger channel.
 */
public final class DingerDeviceInfoUpdateObserver {

    @Deprecated
    @NonNull
    public static final String CHANNEL_DINGER = "channel_dinger";

    @Deprecated
    @NonNull
    public static final String EVENT_DEVICE_INFO_UPDATE = "device_info_update";

    @NonNull
    private static final Companion Companion = new Companion(null);

    @NonNull
    private final Dinger dinger;
    @NonNull
    private final ChannelEventListener listener;
    private boolean observing;

    public DingerDeviceInfoUpdateObserver(@NonNull Dinger dinger) {
        this.dinger = Objects.requireNonNull(dinger);
        // The listener is built once and kept in a field so close hands unobserve the same
        // instance that start handed to observe.
        this.listener = data -> refreshDeviceList(Objects.requireNonNull(data));
    }

    public synchronized void start() {
        // A second start without a close returns here, so the listener is never registered twice.
        if (observing) {
            return;
        }

        observing = true;
        LiteChannelBus.INSTANCE.observe(CHANNEL_DINGER, EVENT_DEVICE_INFO_UPDATE, listener);
    }

    public synchronized void close() {
        // close before start, or a repeated close, does nothing.
        if (!observing) {
            return;
        }

        observing = false;
        LiteChannelBus.INSTANCE.unobserve(CHANNEL_DINGER, EVENT_DEVICE_INFO_UPDATE, listener);
    }

    private void refreshDeviceList(@NonNull JSONObject payload) {
        Objects.requireNonNull(payload);

        // The payload is not read; every update event triggers a fresh query of the whole bound
        // list.
        dinger.queryBoundDeviceList(new Callback<List<BoundDevice>>() {
            @Override
            public void onSuccess(@NonNull List<BoundDevice> data) {
                Objects.requireNonNull(data);
            }

            @Override
            public void onException(
                @NonNull String type,
                @NonNull String message
            ) {
                Objects.requireNonNull(type);
                Objects.requireNonNull(message);
            }
        });
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
