/*
 * Holds a speaker's identity fields, set by decode from indices 1 to 4: a Boolean flag, then uid,
 * nick and avatar strings; other indices are ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Left non-final, so subclasses can extend it; the no-arg constructor leaves every field null
 * until decode runs.
 */
public class MinutesVoicePrintSpeakerModel implements IntPayloadDecoder {


    @FieldIndex(1)
    public Boolean identifiedByVoicePrint;
    @FieldIndex(2)
    public String uid;
    @FieldIndex(3)
    public String nick;
    @FieldIndex(4)
    public String avatar;

    public MinutesVoicePrintSpeakerModel() {
    }

    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.identifiedByVoicePrint = (Boolean) o;
                break;
            case 2:
                this.uid =  (String) o;
                break;
            case 3:
                this.nick = (String) o;
                break;
            case 4:
                this.avatar = (String) o;
                break;
        }
    }
}
