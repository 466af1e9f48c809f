/*
 * Describes a request with a business type and ID, a first-request flag, a transaction ID, sample
 * rate, input format, a cid, a sync type and extra data. decode sets one field per call, keyed by
 * the index in that field's FieldIndex annotation, so a full object is built by feeding it every
 * index-value pair in turn.
 */
package com.alibaba.android.dingtalkbase.translate.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class PreRequestModel implements IntPayloadDecoder {

    /**
     * INPUT_FORMAT_OPUS, SAMPLE_RATE_CODE_16K and SYNC_PARA all equal 2, so a stored 2 has meaning
     * only together with the field it sits in; none of these constants is used inside this class.
     */
    public static final int INPUT_FORMAT_OPUS = 2;
    public static final int SAMPLE_RATE_CODE_16K = 2;
    public static final int SYNC_PUSH = 1;
    public static final int SYNC_PARA = 2;

    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public String bizType;

    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String bizId;

    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public Boolean isFirst;

    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public String transactionId;

    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public Integer sampleRate;

    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public Integer inputFormat;

    @FieldIndex(7)
    @FieldTarget
    @Nullable
    public String cid;

    @FieldIndex(8)
    @FieldTarget
    @Nullable
    public Integer syncType;

    @FieldIndex(9)
    @FieldTarget
    @Nullable
    public String extendData;

    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        switch (fieldIndex) {
            case 1:
                bizType = value instanceof String ? (String) value : null;
                break;
            case 2:
                bizId = value instanceof String ? (String) value : null;
                break;
            case 3:
                // Only a real Boolean sets isFirst; a String such as "true" leaves it null.
                isFirst = value instanceof Boolean ? (Boolean) value : null;
                break;
            case 4:
                transactionId = value instanceof String ? (String) value : null;
                break;
            case 5:
                sampleRate = value instanceof Integer ? (Integer) value : null;
                break;
            case 6:
                inputFormat = value instanceof Integer ? (Integer) value : null;
                break;
            case 7:
                cid = value instanceof String ? (String) value : null;
                break;
            case 8:
                // syncType is stored as given, with no check against SYNC_PUSH or SYNC_PARA; for
                // example, a 3 is kept as 3.
                syncType = value instanceof Integer ? (Integer) value : null;
                break;
            case 9:
                extendData = value instanceof String ? (String) value : null;
                break;
            default:
                break;
        }
    }
}
