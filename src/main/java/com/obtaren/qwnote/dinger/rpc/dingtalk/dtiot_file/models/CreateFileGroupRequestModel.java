/*
 * Carries the fields for creating a file group: account, group name, parent group id, request id,
 * a SyncKnowledgeConfigDTO, keywords and a device id. decode maps each index from 1 to 8 to one
 * field through a switch and ignores any other index, so a full request is built by one call per
 * index.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateFileGroupRequestModel implements IntPayloadDecoder {
    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String accountId;
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public Integer accountType;
    @FieldIndex(8)
    @FieldTarget
    @Nullable
    public Long deviceId;
    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public String groupName;
    @FieldIndex(7)
    @FieldTarget
    @Nullable
    public List<String> keywords;
    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public Long parentGroupId;
    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public String requestId;
    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public SyncKnowledgeConfigDTO syncKnowledgeConfig;

    @Override
    public void decode(int i, @Nullable Object obj) {
        // Fields are declared alphabetically, not in index order; deviceId is declared third but
        // has index 8. When adding a case, match the FieldIndex value rather than the position.
        switch (i) {
            case 1:
                // getClass throws NullPointerException on a null value before the cast, so the
                // field keeps its previous value.
                obj.getClass();
                this.accountType = (Integer) obj;
                return;
            case 2:
                obj.getClass();
                this.accountId = (String) obj;
                return;
            case 3:
                obj.getClass();
                this.groupName = (String) obj;
                return;
            case 4:
                obj.getClass();
                this.parentGroupId = (Long) obj;
                return;
            case 5:
                obj.getClass();
                this.requestId = (String) obj;
                return;
            case 6:
                obj.getClass();
                // The value must already be a SyncKnowledgeConfigDTO instance; this decode does
                // not build one from raw data.
                this.syncKnowledgeConfig = (SyncKnowledgeConfigDTO) obj;
                return;
            case 7:
                obj.getClass();
                // The raw List cast leaves the String element type unchecked at this point.
                this.keywords = (List) obj;
                return;
            case 8:
                obj.getClass();
                this.deviceId = (Long) obj;
                return;
            // Unknown indexes such as 0 or 9 return silently, leaving every field unchanged.
            default:
                return;
        }
    }
}
