package com.obtaren.qwnote.dinger.realtime;

import java.util.List;
import java.util.Map;

import unnamed.ConstantAnnotation;
import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class UpdateRtcTranslateTaskRequestModel implements IntPayloadDecoder {
    @ConstantAnnotation
    @FieldIndex(2)
    @Nullable
    public String accountId;
    @ConstantAnnotation
    @FieldIndex(1)
    @Nullable
    public Integer accountType;
    @ConstantAnnotation
    @FieldIndex(10)
    @Nullable
    public Map<String, String> attributes;
    @ConstantAnnotation
    @FieldIndex(4)
    @Nullable
    public Long deviceId;
    @ConstantAnnotation
    @FieldIndex(3)
    @Nullable
    public String requestId;
    @ConstantAnnotation
    @FieldIndex(8)
    @Nullable
    public Long rtcTranslateTaskId;
    /**
     * This field is typed Object, so any value type fits here.
     */
    @ConstantAnnotation
    @FieldIndex(9)
    @Nullable
    public Object rtcTranslateTts;
    @ConstantAnnotation
    @FieldIndex(7)
    @Nullable
    public String scene;
    @ConstantAnnotation
    @FieldIndex(5)
    @Nullable
    public String sourceLanguage;
    @ConstantAnnotation
    @FieldIndex(6)
    @Nullable
    public List<String> targetLanguage;

    public UpdateRtcTranslateTaskRequestModel() {
    }

    /**
     * Every index and value is ignored, so this method sets no field.
     */
    @Override
    public void decode(int i, @Nullable Object obj) {
    }
}
