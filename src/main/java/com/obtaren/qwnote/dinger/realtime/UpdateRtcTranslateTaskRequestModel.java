package com.obtaren.qwnote.dinger.realtime;

import java.util.List;
import java.util.Map;

import unnamed.ConstantAnnotation;
import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.Nullable2;

public final class UpdateRtcTranslateTaskRequestModel implements IntPayloadDecoder {
    @ConstantAnnotation
    @FieldIndex(2)
    @Nullable2
    public String accountId;
    @ConstantAnnotation
    @FieldIndex(1)
    @Nullable2
    public Integer accountType;
    @ConstantAnnotation
    @FieldIndex(10)
    @Nullable2
    public Map<String, String> attributes;
    @ConstantAnnotation
    @FieldIndex(4)
    @Nullable2
    public Long deviceId;
    @ConstantAnnotation
    @FieldIndex(3)
    @Nullable2
    public String requestId;
    @ConstantAnnotation
    @FieldIndex(8)
    @Nullable2
    public Long rtcTranslateTaskId;
    /**
     * This field is typed Object, so any value type fits here.
     */
    @ConstantAnnotation
    @FieldIndex(9)
    @Nullable2
    public Object rtcTranslateTts;
    @ConstantAnnotation
    @FieldIndex(7)
    @Nullable2
    public String scene;
    @ConstantAnnotation
    @FieldIndex(5)
    @Nullable2
    public String sourceLanguage;
    @ConstantAnnotation
    @FieldIndex(6)
    @Nullable2
    public List<String> targetLanguage;

    public UpdateRtcTranslateTaskRequestModel() {
    }

    /**
     * Every index and value is ignored, so this method sets no field.
     */
    @Override
    public void decode(int i, @Nullable2 Object obj) {
    }
}
