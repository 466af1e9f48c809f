package com.obtaren.qwnote.dinger;

import unnamed.bn8;

/**
 * Receives each event as a JSON string, unparsed.
 */
public interface DingerAsrListener {
    void onAsrEvent(@bn8 String eventJson);
}
