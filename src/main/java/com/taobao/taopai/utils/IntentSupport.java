package com.taobao.taopai.utils;

import android.content.Intent;

import java.io.Serializable;

/**
 * Typed reads of serializable intent extras: null when the extra is missing or of another type.
 */
public class IntentSupport {

    public static <T extends Serializable> T getExtra(Intent intent, String name, Class<T> type) {
        return getSerializableExtra(intent, name, type);
    }

    public static <T extends Serializable> T getSerializableExtra(Intent intent, String name, Class<T> type) {
        if (intent == null) {
            return null;
        }
        Serializable value = intent.getSerializableExtra(name);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
