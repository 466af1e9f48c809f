/*
 * Holds eight fields (fileId, spaceId, roomAttr, docExt, isForceCreateNewRoom, link, type and
 * docRoomId), filled by decode under indices 1 to 8.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingDocInfo implements IntPayloadDecoder {
    @FieldIndex(1)
    public String fileId;

    @FieldIndex(8)
    public String docRoomId;

    @FieldIndex(4)
    public String docExt;

    @FieldIndex(5)
    public Boolean isForceCreateNewRoom;

    @FieldIndex(6)
    public String link;

    @FieldIndex(3)
    public String roomAttr;

    @FieldIndex(2)
    public String spaceId;

    @FieldIndex(7)
    public String type;

    /**
     * The switch follows the FieldIndex numbers, so docRoomId, though declared second, is set by
     * case 8. The only non-String field is isForceCreateNewRoom at index 5, and it stays null,
     * distinct from false, until that index arrives.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.fileId = (String) obj;
                return;
            case 2:
                this.spaceId = (String) obj;
                return;
            case 3:
                this.roomAttr = (String) obj;
                return;
            case 4:
                this.docExt = (String) obj;
                return;
            case 5:
                this.isForceCreateNewRoom = (Boolean) obj;
                return;
            case 6:
                this.link = (String) obj;
                return;
            case 7:
                this.type = (String) obj;
                return;
            case 8:
                this.docRoomId = (String) obj;
                return;
            default:
                return;
        }
    }
}
