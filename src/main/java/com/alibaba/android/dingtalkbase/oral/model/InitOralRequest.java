/*
 * Carries the parameters that OralRpc.requestInit passes to the service's init call: an app id, a
 * transaction id, a format, reference text, a model, an integer threshold and a map of string
 * attributes. decode sets them by indexes 1 to 7, which follow the FieldIndex annotations rather
 * than the order the fields are declared in.
 */
package com.alibaba.android.dingtalkbase.oral.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class InitOralRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public String appId;

    /**
     * Declared second but decoded at index 7, the last index.
     */
    @FieldIndex(7)
    @FieldTarget
    @Nullable
    public Map<String, String> attributes;

    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public String format;

    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public String model;

    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public String refText;

    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String transactionId;

    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public Integer typeThreshold;

    // Sets the field with the given index; values of the wrong type become null
    @Override
    public void decode(int i, @Nullable Object obj) {
        // Each case returns right after its assignment, so the shared str never carries a value
        // over to another field.
        String str = null;
        switch (i) {
            case 1:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.appId = str;
                return;
            case 2:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.transactionId = str;
                return;
            case 3:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.format = str;
                return;
            case 4:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.refText = str;
                return;
            case 5:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.model = str;
                return;
            case 6:
                // decode(6, 80) stores 80, while decode(6, "80") or decode(6, 80L) stores null.
                this.typeThreshold = obj instanceof Integer ? (Integer) obj : null;
                return;
            case 7:
                // Any Map passes this unchecked cast and is stored without copying, so keys or
                // values that are not Strings are not caught here and fail only when read as
                // String.
                this.attributes = obj instanceof Map ? (Map) obj : null;
                return;
            // An unknown index is ignored and no field changes.
            default:
                return;
        }
    }
}
