package com.alibaba.dalrinia.core;

import unnamed.EventSink3;
import android.annotation.NonNull;

/**
 * Binds FfiConverterCallbackInterface to the chat composer listener: the bridge lowers the
 * listener into this handle map, and the composer listener vtable reads it back by handle.
 */
public final class FfiConverterCallbackInterfaceChatComposerListener extends FfiConverterCallbackInterface<EventSink3> {
    @NonNull
    public static final FfiConverterCallbackInterfaceChatComposerListener INSTANCE = new FfiConverterCallbackInterfaceChatComposerListener();

    private FfiConverterCallbackInterfaceChatComposerListener() {
    }
}
