/*
 * Builds and reads call-stack data carried in IPC Bundles. A call message is any Bundle whose
 * type-ipc-msg entry is type-msg-call. It holds either a recorded stack with a url, from
 * buildCallStackBundle, or a catch-stack flag with a url, from fillCatchStackBundle.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;
import android.text.TextUtils;

import com.selrovel.protocol.core.Constants;

import unnamed.IpcMessage;

/**
 * Call stack converter
 *
 */
public class CallStackConvert implements Constants, IpcMessage {
    public static final String CALL_STACK_KEY = "call-stack";
    public static final String CATCH_STACK_KEY = "catch-stack";

    public static boolean isCallMessage(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String type = bundle.getString("type-ipc-msg", "");
        return TextUtils.equals("type-msg-call", type);
    }

    public static String getCallStack(Bundle bundle) {
        // A non-call bundle gives null, while a call bundle without a stack, such as a catch-stack
        // bundle, gives "". Callers can use this to tell the two cases apart.
        if (!isCallMessage(bundle)) {
            return null;
        }
        return bundle.getString(CALL_STACK_KEY, "");
    }

    public static boolean isCatchStack(Bundle bundle) {
        if (!isCallMessage(bundle)) {
            return false;
        }
        return bundle.getBoolean(CATCH_STACK_KEY, false);
    }

    public static String getCallUrl(Bundle bundle) {
        if (!isCallMessage(bundle)) {
            return null;
        }
        return bundle.getString("url", "");
    }

    public static Bundle buildCallStackBundle(String url, String callStack) {
        // A null or empty stack produces no bundle. The url is stored as given, even when null.
        if (TextUtils.isEmpty(callStack)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type-ipc-msg", "type-msg-call");
        bundle.putString(CALL_STACK_KEY, callStack);
        bundle.putString("url", url);
        return bundle;
    }

    public static void fillCatchStackBundle(Bundle bundle, String url) {
        if (bundle == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Clears the caller's bundle first, so earlier entries such as a call-stack are dropped
        // and the same bundle is filled in place.
        bundle.clear();
        bundle.putString("type-ipc-msg", "type-msg-call");
        bundle.putBoolean(CATCH_STACK_KEY, true);
        bundle.putString("url", url);
    }
}
