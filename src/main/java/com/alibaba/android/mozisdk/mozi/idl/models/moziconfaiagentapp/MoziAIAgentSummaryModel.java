/*
 * Pairs a speaker with the summary text, set by decode from tags 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAIAgentSummaryModel implements IntPayloadDecoder {
    /**
     * 发言人
     */
    @FieldIndex(1)
    public String speaker;

    /**
     * 总结内容
     */
    @FieldIndex(2)
    public String summary;


    @Override
    public void decode(int tag, Object value) {
        // Unknown tags are skipped. A value that is not a String for either tag throws
        // ClassCastException.
        switch (tag) {
            case 1:
                speaker = (String) value;
                break;
            case 2:
                summary = (String) value;
                break;
            default:
                break;
        }
    }
}
