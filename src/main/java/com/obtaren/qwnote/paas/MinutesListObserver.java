/*
 * Callback with no arguments, signalling that the minutes list was updated.
 */
package com.obtaren.qwnote.paas;

public interface MinutesListObserver {
    void onMinutesListUpdated();
}
