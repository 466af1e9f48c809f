/*
 * Receives the outcome of a single location request: a location, or an error code and message.
 */
package com.obtaren.qwnote.dinger.location;

import android.annotation.NonNull;

public interface DingerLocationCallback {
    void onSuccess(@NonNull DingerLocation location);

    void onFailure(@NonNull String code, @NonNull String message);
}
