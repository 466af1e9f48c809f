/*
 * Single-method callback receiving the newly selected bound device, which may be null.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.Nullable;

public interface SelectedDeviceObserver {

    void onSelectedDeviceChanged(@Nullable BoundDevice boundDevice);
}
