/*
 * Collects the parameters named dentryId, spaceId, type, platform, extensions, docId and fileExt
 * under indices 1 to 7, filled one at a time by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DentryUrlParamV3 implements IntPayloadDecoder {
    @FieldIndex(1)
    public String dentryId;

    @FieldIndex(6)
    public String docId;

    @FieldIndex(5)
    public Map<String, String> extensions;

    @FieldIndex(7)
    public String fileExt;

    @FieldIndex(4)
    public Integer platform;

    @FieldIndex(2)
    public String spaceId;

    @FieldIndex(3)
    public Integer type;

    /**
     * The switch matches the FieldIndex numbers, not the order of fields in the source. Index 5 is
     * a raw Map cast, and an unknown index falls to default and is dropped.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.dentryId = (String) obj;
                return;
            case 2:
                this.spaceId = (String) obj;
                return;
            case 3:
                this.type = (Integer) obj;
                return;
            case 4:
                this.platform = (Integer) obj;
                return;
            case 5:
                this.extensions = (Map) obj;
                return;
            case 6:
                this.docId = (String) obj;
                return;
            case 7:
                this.fileExt = (String) obj;
                return;
            default:
                return;
        }
    }
}
