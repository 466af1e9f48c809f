/*
 * Carries the inputs for updating a realtime translation task: account, device, request id,
 * languages, scene, task id, a TTS value and free-form attributes. Each nullable public field is
 * tagged with a @FieldIndex from 1 to 10, and the decode method is empty.
 */
package com.obtaren.qwnote.dinger.realtime;

import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmField;
import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class UpdateRtcTranslateTaskRequestModel implements IntPayloadDecoder {
    @JvmField
    @FieldIndex(2)
    @Nullable
    public String accountId;
    @JvmField
    @FieldIndex(1)
    @Nullable
    public Integer accountType;
    @JvmField
    @FieldIndex(10)
    @Nullable
    public Map<String, String> attributes;
    @JvmField
    @FieldIndex(4)
    @Nullable
    public Long deviceId;
    @JvmField
    @FieldIndex(3)
    @Nullable
    public String requestId;
    @JvmField
    @FieldIndex(8)
    @Nullable
    public Long rtcTranslateTaskId;
    /**
     * Typed as plain Object, so nothing here limits what is stored.
     */
    @JvmField
    @FieldIndex(9)
    @Nullable
    public Object rtcTranslateTts;
    @JvmField
    @FieldIndex(7)
    @Nullable
    public String scene;
    @JvmField
    @FieldIndex(5)
    @Nullable
    public String sourceLanguage;
    /**
     * Holds a list of language strings, while sourceLanguage holds a single one.
     */
    @JvmField
    @FieldIndex(6)
    @Nullable
    public List<String> targetLanguage;

    public UpdateRtcTranslateTaskRequestModel() {
    }

    @Override
    public void decode(int i, @Nullable Object obj) {
    }
}
