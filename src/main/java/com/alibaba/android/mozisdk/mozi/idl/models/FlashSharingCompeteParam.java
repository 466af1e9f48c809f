/*
 * Holds seven string parameters (conferenceId, flashSharingId, fileId, spaceId, docExt,
 * contentType and link) under indices 1 to 7, each written by its own decode call.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingCompeteParam implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(6)
    public String contentType;

    @FieldIndex(5)
    public String docExt;

    @FieldIndex(3)
    public String fileId;

    @FieldIndex(2)
    public String flashSharingId;

    @FieldIndex(7)
    public String link;

    @FieldIndex(4)
    public String spaceId;

    /**
     * The cases follow the FieldIndex numbers rather than source order. Every value is cast to
     * String, so a non-string throws ClassCastException, and an index outside 1 to 7 is ignored.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.conferenceId = (String) obj;
                return;
            case 2:
                this.flashSharingId = (String) obj;
                return;
            case 3:
                this.fileId = (String) obj;
                return;
            case 4:
                this.spaceId = (String) obj;
                return;
            case 5:
                this.docExt = (String) obj;
                return;
            case 6:
                this.contentType = (String) obj;
                return;
            case 7:
                this.link = (String) obj;
                return;
            default:
                return;
        }
    }
}
