/*
 * Starts a single location request reported to a callback, or cancels it.
 */
package com.obtaren.qwnote.dinger.location;

import android.annotation.NonNull;

public interface DingerLocationClient {
    void startOnceLocation(@NonNull DingerLocationCallback callback);

    void cancel();
}
