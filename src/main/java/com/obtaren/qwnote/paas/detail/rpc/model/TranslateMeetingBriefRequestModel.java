/*
 * Asks for a meeting brief to be translated, giving the record uuid, the source and target
 * languages and a summary key. decode sets these from ids 1 to 4.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TranslateMeetingBriefRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String uuid;

    @FieldIndex(2)
    public String sourceLang;

    @FieldIndex(3)
    public String targetLang;

    @FieldIndex(4)
    public String summaryKey;

    @Override
    public void decode(int i, Object o) {
        // There is no default branch. An id outside 1 to 4 matches no case, and the switch does
        // nothing.
        switch (i) {
            case 1:
                uuid = (String) o;
                break;
            case 2:
                sourceLang = (String) o;
                break;
            case 3:
                targetLang = (String) o;
                break;
            case 4:
                summaryKey = (String) o;
                break;
        }
    }
}
