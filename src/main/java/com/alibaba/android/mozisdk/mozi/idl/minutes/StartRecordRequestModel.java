/*
 * Carries the parameters for starting a record task: a request id, a task id, a translation
 * language, bilingual and face-to-face translation flags, and a list of
 * FaceToFaceTranslateSubscriberModel items. decode sets fields for index 1 to 6, and toString
 * summarizes part of the state.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import com.alibaba.android.mozisdk.mozi.idl.models.FaceToFaceTranslateSubscriberModel;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class StartRecordRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    /**
     * 任务id
     */
    @FieldIndex(2)
    public Long taskId;

    @FieldIndex(3)
    public String translateLang;

    @FieldIndex(4)
    public Boolean enableBilingual;

    @FieldIndex(5)
    public Boolean enableFaceToFaceTranslate;

    @FieldIndex(6)
    public List<FaceToFaceTranslateSubscriberModel> subscriberModels;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                requestId = (String) obj;
                return;
            case 2:
                taskId = (Long) obj;
                return;
            case 3:
                translateLang = (String) obj;
                return;
            case 4:
                enableBilingual = (Boolean) obj;
                return;
            case 5:
                enableFaceToFaceTranslate = (Boolean) obj;
                return;
            case 6:
                // Only the List type is checked, not its elements.
                subscriberModels = (List) obj;
                return;
            default:
        }
    }

    @Override
    public String toString() {
        // requestId, enableFaceToFaceTranslate and subscriberModels are left out; translateLang is
        // wrapped in quotes, so a null value prints as null inside them.
        return "StartRecordRequestModel{" +
                "taskId=" + taskId +
                ", translateLang='" + translateLang + '\'' +
                ", enableBilingual=" + enableBilingual +
                '}';
    }
}
