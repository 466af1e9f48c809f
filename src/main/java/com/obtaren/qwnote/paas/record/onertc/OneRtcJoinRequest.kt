/*
 * Holds what a conference join sends: the task's conference ids and token, optional access info,
 * the device id, the SDK version and hardware specs.
 */
package com.obtaren.qwnote.paas.record.onertc

internal data class OneRtcJoinRequest(
    val originalConferenceId: String,
    val originToken: String,
    val accessInfo: OneRtcAccessInfo?,
    val clientDeviceId: String,
    val sdkVersion: String,
    val deviceSpecs: OneRtcDeviceSpecs,
) {
    /**
     * Lists every field in declaration order, token included, and a null accessInfo prints as
     * null.
     */
    override fun toString(): String {
        return "OneRtcJoinRequest(" +
            "originalConferenceId=$originalConferenceId, " +
            "originToken=$originToken, " +
            "accessInfo=$accessInfo, " +
            "clientDeviceId=$clientDeviceId, " +
            "sdkVersion=$sdkVersion, " +
            "deviceSpecs=$deviceSpecs)"
    }
}
