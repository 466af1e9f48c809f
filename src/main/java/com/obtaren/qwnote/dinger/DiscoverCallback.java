/*
 * Callback handed the discovered DingerDevice list whenever discovery updates it.
 */
package com.obtaren.qwnote.dinger;

import java.util.List;

import android.annotation.NonNull;

public interface DiscoverCallback {
    void onDevicesUpdated(@NonNull List<DingerDevice> list);
}
