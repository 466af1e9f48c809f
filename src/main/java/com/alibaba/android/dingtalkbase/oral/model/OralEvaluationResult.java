/*
 * Holds one evaluation result, and OralParaHandler hands each entry of a received batch to the
 * dispatcher. It holds a transaction id, six String fields (overall, phn, tone, integrity,
 * fluency, accuracy), a url and a list of OralEvaluationDetail. decode fills them by indexes 1 to
 * 9, and fastjson uses the JSONField names, which equal the field names. The class and both nested
 * detail classes implement Serializable, so a whole result can be serialized together.
 */
package com.alibaba.android.dingtalkbase.oral.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class OralEvaluationResult implements IntPayloadDecoder, Serializable {
    @FieldIndex(7)
    @FieldTarget
    @JSONField(name = "accuracy")
    @Nullable
    public String accuracy;

    /**
     * Java serialization of this field only succeeds if the List implementation and every element
     * in it are serializable.
     */
    @FieldIndex(8)
    @FieldTarget
    @JSONField(name = "details")
    @Nullable
    public List<OralEvaluationDetail> details;

    @FieldIndex(6)
    @FieldTarget
    @JSONField(name = "fluency")
    @Nullable
    public String fluency;

    @FieldIndex(5)
    @FieldTarget
    @JSONField(name = "integrity")
    @Nullable
    public String integrity;

    @FieldIndex(2)
    @FieldTarget
    @JSONField(name = "overall")
    @Nullable
    public String overall;

    @FieldIndex(3)
    @FieldTarget
    @JSONField(name = "phn")
    @Nullable
    public String phn;

    @FieldIndex(4)
    @FieldTarget
    @JSONField(name = "tone")
    @Nullable
    public String tone;

    /**
     * Index 1 belongs to transactionId, the last field declared; the request and response classes
     * also carry a transactionId.
     */
    @FieldIndex(1)
    @FieldTarget
    @JSONField(name = "transactionId")
    @Nullable
    public String transactionId;

    @FieldIndex(9)
    @FieldTarget
    @JSONField(name = "url")
    @Nullable
    public String url;

    // Sets the field with the given index; values of the wrong type become null
    @Override
    public void decode(int i, @Nullable Object obj) {
        // str starts as null and each case returns after one assignment, so a non-String value
        // clears the target field instead of keeping the old value.
        String str = null;
        switch (i) {
            case 1:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.transactionId = str;
                return;
            case 2:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.overall = str;
                return;
            case 3:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.phn = str;
                return;
            case 4:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.tone = str;
                return;
            case 5:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.integrity = str;
                return;
            case 6:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.fluency = str;
                return;
            case 7:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.accuracy = str;
                return;
            case 8:
                // Any List is accepted through a raw cast; e.g. decode(8, "x") sets details to
                // null, while decode(8, a list of Strings) stores that list as it is.
                this.details = obj instanceof List ? (List) obj : null;
                return;
            case 9:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.url = str;
                return;
            // Indexes such as 0 or 10 change no field.
            default:
                return;
        }
    }
}
