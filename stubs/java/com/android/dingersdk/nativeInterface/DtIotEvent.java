/* Stand-in for the recorder's native SDK: events the app notifies it of. */
package com.android.dingersdk.nativeInterface;

public enum DtIotEvent {
    BleDisconnect(1);

    public final int value;

    DtIotEvent(int value) {
        this.value = value;
    }
}
