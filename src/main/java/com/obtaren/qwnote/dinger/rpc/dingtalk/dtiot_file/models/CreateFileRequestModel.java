/*
 * Carries the fields for creating a file record: account, file name and type, device, spaceId and
 * dentryUuid, an Integer source, md5, createTime, duration, noteRelativeTimeList, attributes and a
 * target groupId. decode switches over indexes 1 to 15, one per field, and each case guards with
 * getClass before the cast.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateFileRequestModel implements IntPayloadDecoder {
    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String accountId;
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public Integer accountType;
    @FieldIndex(12)
    @FieldTarget
    @Nullable
    public Map<String, String> attributes;
    @FieldIndex(10)
    @FieldTarget
    @Nullable
    public Long createTime;
    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public String dentryUuid;
    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public Long deviceId;
    @FieldIndex(13)
    @FieldTarget
    @Nullable
    public Long duration;
    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public String fileName;
    @FieldIndex(7)
    @FieldTarget
    @Nullable
    public String fileType;
    @FieldIndex(14)
    @FieldTarget
    @Nullable
    public Long groupId;
    @FieldIndex(9)
    @FieldTarget
    @Nullable
    public String md5;
    @FieldIndex(15)
    @FieldTarget
    @Nullable
    public List<Long> noteRelativeTimeList;
    @FieldIndex(11)
    @FieldTarget
    @Nullable
    public String requestId;
    @FieldIndex(8)
    @FieldTarget
    @Nullable
    public Integer source;
    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public String spaceId;

    @Override
    public void decode(int i, @Nullable Object obj) {
        // Declaration order differs from index order; for example, attributes is declared third
        // but has index 12, so look up its FieldIndex before adding or changing a case.
        switch (i) {
            case 1:
                // getClass throws NullPointerException on a null value, so the assignment below
                // never stores null; every case repeats this guard.
                obj.getClass();
                this.accountType = (Integer) obj;
                return;
            case 2:
                obj.getClass();
                this.accountId = (String) obj;
                return;
            case 3:
                obj.getClass();
                this.fileName = (String) obj;
                return;
            case 4:
                obj.getClass();
                this.deviceId = (Long) obj;
                return;
            case 5:
                obj.getClass();
                this.spaceId = (String) obj;
                return;
            case 6:
                obj.getClass();
                this.dentryUuid = (String) obj;
                return;
            case 7:
                obj.getClass();
                this.fileType = (String) obj;
                return;
            case 8:
                obj.getClass();
                this.source = (Integer) obj;
                return;
            case 9:
                obj.getClass();
                this.md5 = (String) obj;
                return;
            case 10:
                obj.getClass();
                this.createTime = (Long) obj;
                return;
            case 11:
                obj.getClass();
                this.requestId = (String) obj;
                return;
            case 12:
                obj.getClass();
                // The raw Map cast checks only that the value is a Map, not that its keys and
                // values are Strings.
                this.attributes = (Map) obj;
                return;
            case 13:
                obj.getClass();
                this.duration = (Long) obj;
                return;
            case 14:
                obj.getClass();
                this.groupId = (Long) obj;
                return;
            case 15:
                obj.getClass();
                // For this raw List cast, the Long elements are not checked until they are read,
                // at which point an element of another type throws ClassCastException.
                this.noteRelativeTimeList = (List) obj;
                return;
            // Indexes outside 1 to 15 return with no field set.
            default:
                return;
        }
    }
}
