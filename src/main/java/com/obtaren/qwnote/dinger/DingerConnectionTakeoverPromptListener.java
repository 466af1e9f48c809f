/*
 * Callback that delivers a DingerConnectionTakeoverPrompt to its listener.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerConnectionTakeoverPromptListener {
    void onConnectionTakeoverPrompt(@NonNull DingerConnectionTakeoverPrompt prompt);
}
