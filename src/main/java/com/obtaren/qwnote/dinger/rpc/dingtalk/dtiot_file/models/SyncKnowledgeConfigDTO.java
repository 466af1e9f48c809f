/*
 * Groups the knowledge-sync options that UpdateFileGroupRequestModel carries as its field 7, and
 * decode fills them by field numbers 1 to 5 in the same way as the request models.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class SyncKnowledgeConfigDTO implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable
    public Boolean syncKnowledge;
    @FieldIndex(value = 2)
    @FieldTarget
    @Nullable
    public String knowledgeId;
    @FieldIndex(value = 3)
    @FieldTarget
    @Nullable
    public Long orgId;
    @FieldIndex(value = 4)
    @FieldTarget
    @Nullable
    public String groupDentryId;
    @FieldIndex(value = 5)
    @FieldTarget
    @Nullable
    public String knowledgeBaseName;

    /**
     * syncKnowledge is a Boolean, not a boolean, so it has three states: decode(1, null) leaves it
     * null rather than false, and readers must check for null before unboxing to avoid a
     * NullPointerException.
     */
    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.syncKnowledge = (Boolean) fieldValue;
                break;
            case 2:
                this.knowledgeId = (String) fieldValue;
                break;
            case 3:
                this.orgId = (Long) fieldValue;
                break;
            case 4:
                this.groupDentryId = (String) fieldValue;
                break;
            case 5:
                this.knowledgeBaseName = (String) fieldValue;
                break;
        }
    }
}
