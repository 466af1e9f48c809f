/*
 * Holds a scene string, a conference id and an org id, each stored by decode from field numbers 1
 * to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserDefaultOrgSettingsQuery implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String scene;
    @FieldIndex(value = 2)
    public String conferenceId;
    @FieldIndex(value = 3)
    public Long orgId;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                scene = (String) o;
                break;
            }
            case 2: {
                conferenceId = (String) o;
                break;
            }
            case 3: {
                // orgId is a boxed Long and stays null when absent, so callers should check it
                // before unboxing.
                orgId = (Long) o;
                break;
            }
        }
    }
}
