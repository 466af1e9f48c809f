package com.obtaren.qwnote.rpc;

import unnamed.NonNull3;

public interface LitePushCallback {
    void onMessage(@NonNull3 LitePushMessage message);
}
