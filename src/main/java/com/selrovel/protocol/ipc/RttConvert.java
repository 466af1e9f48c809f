/*
 * Carries one round-trip time in a bundle marked type-r; rttToBundle returns null for zero or
 * negative values, and getRtt returns 0 for null or unmarked bundles.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;

import unnamed.IpcMessage;

public class RttConvert implements IpcMessage {

    public static final String RTT_KEY = "rtt";

    public static long getRtt(Bundle bundle) {
        long rtt = 0;
        if(bundle != null && "type-r".equals(bundle.getString("type-ipc-msg"))) {
            rtt = bundle.getLong(RTT_KEY);
        }
        return rtt;
    }

    public static Bundle rttToBundle(long rtt) {
        if(rtt > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("type-ipc-msg", "type-r");
            bundle.putLong(RTT_KEY, rtt);
            return bundle;
        }
        return null;
    }
}
