/*
 * Holds a resource request of six fields, set through decode by positions 1 to 6. Other positions
 * are ignored, and a wrong value type raises ClassCastException.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesResourceRequest implements IntPayloadDecoder {

    /**
     * Positions 1 to 4 carry the same fields with the same types as in
     * MinutesSaveShareScopeRequest, so both decode those values alike.
     */
    @FieldIndex(1)
    public String corpId;

    @FieldIndex(2)
    public String resourceId;

    @FieldIndex(3)
    public Integer resourceType;

    @FieldIndex(4)
    public Integer bizType;

    @FieldIndex(5)
    public Boolean onlineEdit;

    @FieldIndex(6)
    public Integer sceneCode;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.corpId = (String) args;
                break;
            case 2:
                this.resourceId = (String) args;
                break;
            case 3:
                this.resourceType = (Integer) args;
                break;
            case 4:
                this.bizType = (Integer) args;
                break;
            case 5:
                this.onlineEdit = (Boolean) args;
                break;
            case 6:
                this.sceneCode = (Integer) args;
                break;
            default:
                break;
        }
    }
}
