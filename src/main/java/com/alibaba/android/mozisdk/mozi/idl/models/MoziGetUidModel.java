/*
 * Carries a corporation id and a staff id, both Strings. decode sets corpId for index 1 and
 * staffId for index 2, and ignores other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetUidModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String corpId;

    @FieldIndex(value=2)
    public String staffId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.corpId = (String)value;
                break;
            }
            case 2: {
                this.staffId = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
