/*
 * Internal value pairing a URL string with a host string, compared field by field.
 */
package com.obtaren.qwnote.paas.record.onertc

internal data class OneRtcEndpoint(val url: String, val host: String)
