/*
 * Callback interface that receives a ConnectionState through onState.
 */
package com.obtaren.qwnote.dinger;

import com.obtaren.qwnote.iot.ConnectionState;

import android.annotation.NonNull;

public interface DingerStateListener {
    void onState(@NonNull ConnectionState connectionState);
}
