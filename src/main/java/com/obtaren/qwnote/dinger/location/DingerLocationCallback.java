package com.obtaren.qwnote.dinger.location;

import unnamed.NonNull3;

/**
 * Receives a location, or a failure code with a message.
 */
public interface DingerLocationCallback {
    void onSuccess(@NonNull3 DingerLocation location);

    void onFailure(@NonNull3 String code, @NonNull3 String message);
}
