package com.obtaren.qwnote.saas.detail.transcript;

import unnamed.NonNull3;

/**
 * Only INSTANCE exists, since the constructor is private.
 */
public final class HeaderItem extends TranscriptItem {
    @NonNull3
    public static final HeaderItem INSTANCE = new HeaderItem();

    private HeaderItem() {
        super(null);
    }
}
