/*
 * Describes an edit to a file group for one account: its id, name, parent, keywords and an
 * optional nested SyncKnowledgeConfigDTO. decode writes one field per call, choosing it by the
 * number that also appears in that field's @FieldIndex, so the two must stay in step when fields
 * are added.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class UpdateFileGroupRequestModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable
    public Integer accountType;
    @FieldIndex(value = 2)
    @FieldTarget
    @Nullable
    public String accountId;
    @FieldIndex(value = 3)
    @FieldTarget
    @Nullable
    public Long groupId;
    @FieldIndex(value = 4)
    @FieldTarget
    @Nullable
    public String groupName;
    @FieldIndex(value = 5)
    @FieldTarget
    @Nullable
    public Long parentGroupId;
    @FieldIndex(value = 6)
    @FieldTarget
    @Nullable
    public String requestId;
    @FieldIndex(value = 7)
    @FieldTarget
    @Nullable
    public SyncKnowledgeConfigDTO syncKnowledgeConfig;
    @FieldIndex(value = 8)
    @FieldTarget
    @Nullable
    public List<String> keywords;

    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.accountType = (Integer) fieldValue;
                break;
            case 2:
                this.accountId = (String) fieldValue;
                break;
            case 3:
                this.groupId = (Long) fieldValue;
                break;
            case 4:
                this.groupName = (String) fieldValue;
                break;
            case 5:
                this.parentGroupId = (Long) fieldValue;
                break;
            case 6:
                this.requestId = (String) fieldValue;
                break;
            // Field 7 expects an already built SyncKnowledgeConfigDTO object; decode does not
            // build it from raw values, and passing anything else throws ClassCastException.
            case 7:
                this.syncKnowledgeConfig = (SyncKnowledgeConfigDTO) fieldValue;
                break;
            // keywords is cast without element checks, so its contents are taken as given.
            case 8:
                this.keywords = (List<String>) fieldValue;
                break;
        }
    }
}
