/*
 * Holds a settings record whose fields are filled one at a time by decode, which receives a
 * numeric field index and an already-decoded value and stores it in the field whose FieldIndex
 * annotation carries that same number. No field uses index 11 or 12, so those indices are ignored,
 * like any other index not listed.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AiAgentSummarySettingDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String value;

    @FieldIndex(2)
    public Integer status;

    @FieldIndex(3)
    public Integer receiverType;

    @FieldIndex(4)
    public String receiverNick;

    @FieldIndex(5)
    public Integer startType;

    @FieldIndex(6)
    public Long creator;

    @FieldIndex(7)
    public Integer allowAllParticipantsStart;

    @FieldIndex(8)
    public Integer autoStartFailedCode;

    @FieldIndex(9)
    public Long closer;

    @FieldIndex(10)
    public List<String> roleSubResourceIds;

    @FieldIndex(13)
    public String receiverTypeChangeScene;

    @FieldIndex(14)
    public String retainOriginalAudio;

    /**
     * Each case casts the value to the field's declared type, so a value of another type throws
     * ClassCastException, while a null value simply clears the field.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.value = (String) obj;
                return;
            case 2:
                this.status = (Integer) obj;
                return;
            case 3:
                this.receiverType = (Integer) obj;
                return;
            case 4:
                this.receiverNick = (String) obj;
                return;
            case 5:
                this.startType = (Integer) obj;
                return;
            case 6:
                this.creator = (Long) obj;
                return;
            case 7:
                this.allowAllParticipantsStart = (Integer) obj;
                return;
            case 8:
                this.autoStartFailedCode = (Integer) obj;
                return;
            case 9:
                this.closer = (Long) obj;
                return;
            // The raw List cast does not check element types, so a list holding non-String
            // elements only fails later, when an element is read as a String.
            case 10:
                this.roleSubResourceIds = (List) obj;
                return;
            case 13:
                this.receiverTypeChangeScene = (String) obj;
                return;
            case 14:
                this.retainOriginalAudio = (String) obj;
                return;
            default:
                return;
        }
    }
}
