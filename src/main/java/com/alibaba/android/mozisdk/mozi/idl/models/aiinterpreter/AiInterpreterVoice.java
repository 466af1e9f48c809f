/*
 * Describes one selectable interpreter voice: its id, name and description, media ids for an
 * avatar and an audio sample, and that sample's duration. decode maps indexes 1 to 6 onto these
 * fields in declaration order and drops any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AiInterpreterVoice implements IntPayloadDecoder {
    @FieldIndex(1)
    public String voiceId;
    @FieldIndex(2)
    public String name;
    @FieldIndex(3)
    public String avatarMediaId;
    @FieldIndex(4)
    public String desc;
    @FieldIndex(5)
    public String audioMediaId;
    @FieldIndex(6)
    public Long audioDuration;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                voiceId = (String) obj;
                break;
            }
            case 2: {
                name = (String) obj;
                break;
            }
            case 3: {
                avatarMediaId = (String) obj;
                break;
            }
            case 4: {
                desc = (String) obj;
                break;
            }
            case 5: {
                audioMediaId = (String) obj;
                break;
            }
            case 6: {
                // Index 6 must arrive as a boxed Long; an Integer here throws ClassCastException
                // rather than widening.
                audioDuration = (Long) obj;
                break;
            }
        }
    }
}
