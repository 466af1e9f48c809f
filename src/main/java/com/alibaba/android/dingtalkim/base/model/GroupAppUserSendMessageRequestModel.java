/*
 * Holds the string fields of a group-app send-as-user request and fills them from an index-keyed
 * payload, with one index per field as given in the FieldIndex annotations.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupAppUserSendMessageRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String appId;
    @FieldIndex(2)
    public String authCode;
    @FieldIndex(4)
    public String leaveMessage;
    @FieldIndex(6)
    public String messageKey;
    @FieldIndex(7)
    public String messageParam;
    @FieldIndex(3)
    public String openConversationId;
    @FieldIndex(5)
    public String previewText;

    /**
     * Dispatches on the payload index, not on declaration order: index 3 sets openConversationId
     * and index 7 sets messageParam. An index outside 1 to 7 changes nothing, and a non-String
     * value fails the cast.
     */
    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.appId = (String) obj;
        } else if (i == 2) {
            this.authCode = (String) obj;
        } else if (i == 3) {
            this.openConversationId = (String) obj;
        } else if (i == 4) {
            this.leaveMessage = (String) obj;
        } else if (i == 5) {
            this.previewText = (String) obj;
        } else if (i == 6) {
            this.messageKey = (String) obj;
        } else if (i != 7) {
        } else {
            this.messageParam = (String) obj;
        }
    }
}
