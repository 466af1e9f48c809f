/*
 * Holds the changes for one file update, such as name, md5, group, attributes, storage ids, source
 * and duration, all as nullable boxed fields. decode fills one field per call from its number, 1
 * to 12, matching each @FieldIndex, and ignores any other number; a repeated number overwrites the
 * earlier value.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class UpdateFileRequestModel implements IntPayloadDecoder {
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
    public String fileId;
    @FieldIndex(value = 4)
    @FieldTarget
    @Nullable
    public String fileName;
    @FieldIndex(value = 5)
    @FieldTarget
    @Nullable
    public String md5;
    @FieldIndex(value = 6)
    @FieldTarget
    @Nullable
    public String requestId;
    @FieldIndex(value = 7)
    @FieldTarget
    @Nullable
    public Long groupId;
    @FieldIndex(value = 8)
    @FieldTarget
    @Nullable
    public Map<String, String> attributes;
    @FieldIndex(value = 9)
    @FieldTarget
    @Nullable
    public String spaceId;
    @FieldIndex(value = 10)
    @FieldTarget
    @Nullable
    public String dentryUuid;
    @FieldIndex(value = 11)
    @FieldTarget
    @Nullable
    public Integer source;
    @FieldIndex(value = 12)
    @FieldTarget
    @Nullable
    public Long duration;

    /**
     * Casts must match exactly: decode(12, 90L) sets duration to 90, but decode(12, 90) throws
     * ClassCastException because an Integer is not a Long, and decode(11, 90L) fails the same way
     * for source.
     */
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
                this.fileId = (String) fieldValue;
                break;
            case 4:
                this.fileName = (String) fieldValue;
                break;
            case 5:
                this.md5 = (String) fieldValue;
                break;
            case 6:
                this.requestId = (String) fieldValue;
                break;
            case 7:
                this.groupId = (Long) fieldValue;
                break;
            case 8:
                // The Map cast is unchecked, so keys or values that are not Strings are only found
                // when they are read; the field keeps the same map object it was given, so later
                // changes by the caller show through.
                this.attributes = (Map<String, String>) fieldValue;
                break;
            case 9:
                this.spaceId = (String) fieldValue;
                break;
            case 10:
                this.dentryUuid = (String) fieldValue;
                break;
            case 11:
                this.source = (Integer) fieldValue;
                break;
            case 12:
                this.duration = (Long) fieldValue;
                break;
        }
    }
}
