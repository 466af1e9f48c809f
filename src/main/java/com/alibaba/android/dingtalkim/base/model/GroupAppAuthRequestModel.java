/*
 * Indexed wire form of a group app auth request with appId, authCode and openConversationId.
 * decode assigns fields 1 to 3 by index and ignores any other index.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupAppAuthRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String appId;
    @FieldIndex(2)
    public String authCode;
    @FieldIndex(3)
    public String openConversationId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                appId = (String) value;
                break;
            case 2:
                authCode = (String) value;
                break;
            case 3:
                openConversationId = (String) value;
                break;
        }
    }
}
