package com.obtaren.qwnote.dinger.utils;

import com.obtaren.qwnote.iot.callback.Callback;

import org.json.JSONObject;

import android.annotation.NonNull;
import kotlin.Unit;
public final class DingerCallbacks {
    @NonNull
    public static final DingerCallbacks INSTANCE = new DingerCallbacks();

    private DingerCallbacks() {
    }

    /**
     * 把 JSONObject 结果的回调适配成只关心成功与否的回调。
     */
    @NonNull
    public static Callback<JSONObject> unit(@NonNull final Callback<Unit> callback) {
        callback.getClass();
        // The JSON body is dropped. Success carries only Unit.INSTANCE, and errors pass
        // through with the same code and message.
        return new Callback<JSONObject>() {
            @Override
            public void onSuccess(@NonNull JSONObject json) {
                // A null json throws here before the wrapped callback is told of success.
                json.getClass();
                callback.onSuccess(Unit.INSTANCE);
            }

            @Override
            public void onException(@NonNull String errorCode, @NonNull String errorMessage) {
                errorCode.getClass();
                errorMessage.getClass();
                callback.onException(errorCode, errorMessage);
            }
        };
    }
}
