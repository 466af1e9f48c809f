/*
 * Reply to a feedback submission with no fields; decode accepts every id and stores nothing.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.IntPayloadDecoder;

public final class SubmitMinutesFeedbackResponseModel implements IntPayloadDecoder {

    @Override
    public void decode(int i, Object o) {
    }
}
