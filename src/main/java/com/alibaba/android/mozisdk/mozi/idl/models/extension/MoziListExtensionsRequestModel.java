/*
 * Request for the extension list of a conference, carrying a request id, the conference id, an
 * organization id and a scene string; decode sets each by its index and ignores others.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.extension;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziListExtensionsRequestModel implements IntPayloadDecoder {

    /**
     * 请求 id
     */
    @FieldIndex(1)
    public String          requestId;

    /**
     * 当前会议 id
     */
    @FieldIndex(2)
    public String          conferenceId;

    /**
     * 企业 id
     */
    @FieldIndex(3)
    public Long            orgId;

    /**
     * 应用场景
     */
    @FieldIndex(4)
    public String          scene;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.requestId = (String)val;
                break;
            case 2:
                this.conferenceId = (String)val;
                break;
            case 3:
                // orgId is a Long, so the value for index 3 must already be a Long; an Integer
                // throws ClassCastException.
                this.orgId = (Long)val;
                break;
            case 4:
                this.scene = (String)val;
                break;
        }
    }
}
