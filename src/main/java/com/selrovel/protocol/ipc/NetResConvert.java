/*
 * Wraps one boolean network result in a bundle marked type-net and reads it back; a null bundle or
 * one without that marker reads as false.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;

import unnamed.IpcMessage;

public class NetResConvert implements IpcMessage {

    public static final String RESULT_KEY = "res";

    public static boolean isNetResult(Bundle bundle) {
        if(bundle != null && "type-net".equals(bundle.getString("type-ipc-msg"))) {
            return bundle.getBoolean(RESULT_KEY);
        }
        return false;
    }

    public static Bundle toBundle(boolean res) {
        Bundle bundle = new Bundle();
        bundle.putString("type-ipc-msg", "type-net");
        bundle.putBoolean(RESULT_KEY, res);
        return bundle;
    }
}
