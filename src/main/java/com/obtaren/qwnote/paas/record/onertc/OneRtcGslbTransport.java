package com.obtaren.qwnote.paas.record.onertc;

import kotlin.jvm.functions.Function1;

import unnamed.NonNull3;
import kotlin.Unit;
public interface OneRtcGslbTransport {
    /**
     * The outcome is reported only through completion; the call itself returns nothing.
     */
    void post(
            @NonNull3 String url,
            @NonNull3 String authorization,
            @NonNull3 String body,
            @NonNull3 Function1<? super OneRtcTransportResult, Unit> completion
    );
}
