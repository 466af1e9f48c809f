/*
 * Single-method callback that receives each IotMessage, declared as never null.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface IotMessageListener {
    void onMessage(@NonNull IotMessage message);
}
