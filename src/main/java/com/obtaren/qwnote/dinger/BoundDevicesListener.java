/*
 * Callback handed a non-null list of BoundDevice objects on each update.
 */
package com.obtaren.qwnote.dinger;

import java.util.List;

import android.annotation.NonNull;

public interface BoundDevicesListener {
    void onBoundDevicesUpdated(@NonNull List<BoundDevice> devices);
}
