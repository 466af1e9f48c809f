/*
 * Singleton TranscriptItem with no data of its own: the private constructor passes null upward and
 * only INSTANCE exists.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import android.annotation.NonNull;

public final class HeaderItem extends TranscriptItem {
    @NonNull
    public static final HeaderItem INSTANCE = new HeaderItem();

    private HeaderItem() {
        super(null);
    }
}
