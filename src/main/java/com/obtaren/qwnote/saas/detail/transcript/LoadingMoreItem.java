/*
 * Singleton TranscriptItem carrying no data: the private constructor passes null to the
 * superclass, so INSTANCE is the only value.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import android.annotation.NonNull;

public final class LoadingMoreItem extends TranscriptItem {
    @NonNull
    public static final LoadingMoreItem INSTANCE = new LoadingMoreItem();

    private LoadingMoreItem() {
        super(null);
    }
}
