/*
 * Callback that receives the non-null id of an updated minutes item.
 */
package com.obtaren.qwnote.paas;

import android.annotation.NonNull;

public interface MinutesItemObserver {
    void onMinutesItemUpdated(@NonNull String itemId);
}
