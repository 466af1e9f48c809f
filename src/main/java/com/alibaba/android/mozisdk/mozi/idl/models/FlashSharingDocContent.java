/*
 * Describes a shared document through five strings, which decode assigns by index: fileId at 1,
 * spaceId at 2, docName at 3, docRoomId at 4 and docUrl at 5; any other number is ignored. It is
 * the type held in FlashSharingContent's docInfo field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingDocContent implements IntPayloadDecoder {
    @FieldIndex(1)
    public String fileId;

    @FieldIndex(3)
    public String docName;

    @FieldIndex(4)
    public String docRoomId;

    @FieldIndex(5)
    public String docUrl;

    @FieldIndex(2)
    public String spaceId;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.fileId = (String) obj;
        } else if (i == 2) {
            this.spaceId = (String) obj;
        } else if (i == 3) {
            this.docName = (String) obj;
        } else if (i == 4) {
            this.docRoomId = (String) obj;
        } else if (i == 5) {
            this.docUrl = (String) obj;
        }
    }
}
