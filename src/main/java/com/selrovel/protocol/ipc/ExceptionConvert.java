/*
 * Passes an exception across IPC as a Bundle tagged type-e that holds only the exception's
 * message.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;

import unnamed.IpcMessage;

public class ExceptionConvert implements IpcMessage {
    public static final String EXP_KEY = "exp";

    public static Exception toException(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String type = bundle.getString("type-ipc-msg");
        if ("type-e".equals(type)) {
            // Only the message survives. The original type and stack trace are lost, and the
            // result is a plain Exception.
            return new Exception(bundle.getString(EXP_KEY));
        } else {
            return null;
        }
    }

    public static Bundle toBundle(Exception exception) {
        if (exception == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type-ipc-msg", "type-e");
        bundle.putString(EXP_KEY, exception.getMessage());
        return bundle;
    }
}
