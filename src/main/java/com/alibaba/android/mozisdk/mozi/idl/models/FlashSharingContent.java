/*
 * Combines a type string (index 1) with a FlashSharingDocContent (index 2) and a
 * FlashSharingLinkContent (index 3). Decode sets each independently, so nothing here ties the type
 * to which of the two is filled.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingContent implements IntPayloadDecoder {
    @FieldIndex(2)
    public FlashSharingDocContent docInfo;

    @FieldIndex(3)
    public FlashSharingLinkContent linkInfo;

    @FieldIndex(1)
    public String type;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.type = (String) obj;
        } else if (i == 2) {
            this.docInfo = (FlashSharingDocContent) obj;
        } else if (i == 3) {
            this.linkInfo = (FlashSharingLinkContent) obj;
        }
    }
}
