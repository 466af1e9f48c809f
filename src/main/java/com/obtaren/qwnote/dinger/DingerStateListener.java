package com.obtaren.qwnote.dinger;

import com.obtaren.qwnote.iot.ConnectionState;

import unnamed.NonNull3;

public interface DingerStateListener {
    /**
     * Called with a connection state that is never null.
     */
    void onState(@NonNull3 ConnectionState connectionState);
}
