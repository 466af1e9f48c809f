/*
 * Holds the thread info, parent title and creator nick of a forward's source conversation thread,
 * all set by decode by position. ForwardSrcConvThreadObject.fromModel turns it into the object
 * callers use.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class ForwardSrcConvThreadModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public ConvThreadInfoModel convThreadInfo;

    @FieldIndex(2)
    public String srcParentTitle;

    @FieldIndex(3)
    public String srcCreatorNick;

    @Override
    public void decode(int pos, Object value) {
        // No default branch is needed here: positions other than 1 to 3 match no case and leave
        // every field unchanged.
        switch (pos) {
            case 1: convThreadInfo = (ConvThreadInfoModel) value; break;
            case 2: srcParentTitle = (String) value; break;
            case 3: srcCreatorNick = (String) value; break;
        }
    }
}
