/*
 * Maps types from the media engine and RTC library onto the SDK's own event, network quality and
 * network type types. Each method depends only on its argument. Any value without an explicit
 * case, including null, falls through to Unknown; convertMcsEvent instead returns null for null.
 */
package com.alibaba.android.mozisdk.mozi;

import com.alibaba.android.mozisdk.conf.NetworkQuality;
import com.alibaba.android.mozisdk.conf.NetworkType;
import com.alibaba.android.mozisdk.statistic.Event;

import org.webrtc.mozi.McsEvent;

import owt.base.RemoteStream;

public class McsInterfaceConverter {

    public static Event convertMcsEvent(McsEvent event) {
        if (event == null) {
            return null;
        } else {
            Event curEvent = new Event();
            curEvent.code = event.getCode();
            // The engine's level value goes through Event.EventLevel.parse; desc becomes the name
            // and attr the detail.
            curEvent.level = Event.EventLevel.parse(event.getLevel());
            curEvent.name = event.getDesc();
            curEvent.detail = event.getAttr();
            return curEvent;
        }
    }

    public static NetworkQuality convertNetworkQuality(owt.base.NetworkQuality networkQuality) {
        if (networkQuality == owt.base.NetworkQuality.Good) {
            return NetworkQuality.Good;
        } else {
            return networkQuality == owt.base.NetworkQuality.Poor ? NetworkQuality.Poor : NetworkQuality.Unknown;
        }
    }

    public static NetworkType convertNetworkType(owt.base.NetworkType networkType) {
        if (networkType == owt.base.NetworkType.Wifi) {
            return NetworkType.Wifi;
        } else {
            return networkType == owt.base.NetworkType.Cellular ? NetworkType.Cellular : networkType == owt.base.NetworkType.VPN ? NetworkType.VPN : NetworkType.Unknown;
        }
    }

    /**
     * Receiving state is reported as network quality: Receiving maps to Good, NotReceiving to
     * Poor.
     */
    public static NetworkQuality convertReceivingState(RemoteStream.ReceivingState receivingState) {
        if (receivingState == RemoteStream.ReceivingState.Receiving) {
            return NetworkQuality.Good;
        } else {
            return receivingState == RemoteStream.ReceivingState.NotReceiving ? NetworkQuality.Poor : NetworkQuality.Unknown;
        }
    }

}
