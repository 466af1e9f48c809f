package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerUnbindListener {
    /**
     * Receives a non-null string when unbinding starts.
     */
    void onDeviceUnbinding(@NonNull3 String str);
}
