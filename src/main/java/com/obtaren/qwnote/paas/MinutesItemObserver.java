package com.obtaren.qwnote.paas;

import unnamed.NonNull3;

/**
 * Notified with the non-null id of one updated item.
 */
public interface MinutesItemObserver {
    void onMinutesItemUpdated(@NonNull3 String itemId);
}
