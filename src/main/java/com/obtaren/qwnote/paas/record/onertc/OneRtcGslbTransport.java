/*
 * Sends an asynchronous POST with a URL, an Authorization value and a body, and reports the
 * outcome to the completion callback as a OneRtcTransportResult.
 */
package com.obtaren.qwnote.paas.record.onertc;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import kotlin.Unit;
public interface OneRtcGslbTransport {
    void post(
            @NonNull String url,
            @NonNull String authorization,
            @NonNull String body,
            @NonNull Function1<? super OneRtcTransportResult, Unit> completion
    );
}
