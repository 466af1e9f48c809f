package com.obtaren.qwnote.dinger.location;

import unnamed.NonNull3;

/**
 * Starts a single location request, or cancels the current one.
 */
public interface DingerLocationClient {
    void startOnceLocation(@NonNull3 DingerLocationCallback callback);

    void cancel();
}
