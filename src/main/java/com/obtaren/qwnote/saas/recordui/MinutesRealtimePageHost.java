/*
 * Callbacks a host supplies for closing the page, hiding the status bar and toggling
 * auto-rotation.
 */
package com.obtaren.qwnote.saas.recordui;

public interface MinutesRealtimePageHost {
    void closeRealtimePage();

    void setRealtimeLandscapeSplitStatusBarHidden(boolean hidden);

    void setRealtimeScreenAutoRotationEnabled(boolean enabled);
}
