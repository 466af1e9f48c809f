/*
 * Outcome of a join attempt: Success wraps a credential and Failure a code and message, and being
 * sealed, a when over both cases needs no else.
 */
package com.obtaren.qwnote.paas.record.onertc

internal sealed class OneRtcJoinResolution {
    data class Success(val credential: OneRtcJoinCredential) : OneRtcJoinResolution() {
        override fun toString(): String {
            return "Success(credential=$credential)"
        }
    }

    data class Failure(val code: String, val message: String) : OneRtcJoinResolution() {
        override fun toString(): String {
            return "Failure(code=$code, message=$message)"
        }
    }
}
