package com.obtaren.qwnote.dinger;

import unnamed.bn8;

/**
 * Receives player events, whose kinds are listed in DingerAudioEventType.
 */
public interface DingerAudioEventListener {
    void onAudioEvent(@bn8 DingerAudioEvent event);
}
