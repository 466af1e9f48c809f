/*
 * Callback told through onDeviceUnbinding, with one string argument, that a device is unbinding.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerUnbindListener {
    void onDeviceUnbinding(@NonNull String str);
}
