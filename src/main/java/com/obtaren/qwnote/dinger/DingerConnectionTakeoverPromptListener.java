package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

/**
 * Receives the prompt shown when a connection takeover is offered.
 */
public interface DingerConnectionTakeoverPromptListener {
    void onConnectionTakeoverPrompt(@NonNull3 DingerConnectionTakeoverPrompt prompt);
}
