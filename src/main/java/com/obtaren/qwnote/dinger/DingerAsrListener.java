/*
 * Callback handed one non-null eventJson string per Asr event.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerAsrListener {
    void onAsrEvent(@NonNull String eventJson);
}
