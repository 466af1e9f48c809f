package com.obtaren.qwnote.saas.detail.transcript;

import unnamed.NonNull3;

/**
 * Only INSTANCE exists, since the constructor is private.
 */
public final class LoadingMoreItem extends TranscriptItem {
    @NonNull3
    public static final LoadingMoreItem INSTANCE = new LoadingMoreItem();

    private LoadingMoreItem() {
        super(null);
    }
}
