/*
 * Result of an update-note call with no fields; decode ignores every index it receives.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models;

import unnamed.IntPayloadDecoder;

public final class UpdateNoteResultModel implements IntPayloadDecoder {

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            default:
                break;
        }
    }
}
