/*
 * Notified with each new state of real-time location.
 */
package com.obtaren.qwnote.dinger.location;

import android.annotation.NonNull;

public interface DingerRealtimeLocationListener {
    void onLocationStateChanged(@NonNull DingerRealtimeLocationState state);
}
