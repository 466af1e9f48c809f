package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import unnamed.ResourceManager;

/**
 * Binds FfiConverterCallbackInterface to the chat composer submission delegate: the bridge lowers
 * the delegate into this handle map, and the submission delegate vtable reads it back by handle.
 */
public final class FfiConverterTypeChatComposerDelegate extends FfiConverterCallbackInterface<ResourceManager> {
    @NonNull
    public static final FfiConverterTypeChatComposerDelegate INSTANCE = new FfiConverterTypeChatComposerDelegate();

    private FfiConverterTypeChatComposerDelegate() {
    }
}
