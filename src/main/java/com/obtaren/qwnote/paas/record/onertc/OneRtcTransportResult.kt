/*
 * Result of an HTTP exchange: Success holds the response and Failure only a message, and the
 * sealed hierarchy lets callers branch exhaustively on the two.
 */
package com.obtaren.qwnote.paas.record.onertc

internal sealed class OneRtcTransportResult {
    data class Success(val response: OneRtcHttpResponse) : OneRtcTransportResult() {
        override fun toString(): String {
            return "Success(response=$response)"
        }
    }

    data class Failure(val message: String) : OneRtcTransportResult() {
        override fun toString(): String {
            return "Failure(message=$message)"
        }
    }
}
