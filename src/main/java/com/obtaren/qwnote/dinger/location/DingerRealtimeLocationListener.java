package com.obtaren.qwnote.dinger.location;

import unnamed.NonNull3;

/**
 * Notified whenever the realtime location state changes, with the new state.
 */
public interface DingerRealtimeLocationListener {
    void onLocationStateChanged(@NonNull3 DingerRealtimeLocationState state);
}
