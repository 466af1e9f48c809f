/*
 * Callbacks a host gets for realtime ongoing selection and visibility changes.
 */
package com.obtaren.qwnote.saas.home;

public interface MinutesRealtimeOngoingHost {
    public void onRealtimeOngoingSelected();

    public void onRealtimeOngoingVisibilityChanged(boolean visible);
}
