/*
 * Contract for remembering one last selected device, with an account switch alongside get, set and
 * clear; get may return null.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface LastSelectedDeviceStorage {

    void activateAccount(@NonNull String accountId);

    @Nullable
    LastSelectedDevice get();

    void set(@NonNull LastSelectedDevice device);

    void clear();
}
