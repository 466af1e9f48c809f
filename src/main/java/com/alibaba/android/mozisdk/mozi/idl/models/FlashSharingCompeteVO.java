/*
 * Accepts decode calls but stores nothing, so every decoded value is discarded.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class FlashSharingCompeteVO implements IntPayloadDecoder {
    @Override
    public void decode(int i, Object obj) {
    }
}
