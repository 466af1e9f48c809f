/*
 * Resolves a conference join request into a room id, a rewritten token and a config string by
 * asking a GSLB server over HTTPS. resolve checks the request first, builds the endpoint from the
 * first GSLB server and the user id, writes a JSON body with device details, and posts it through
 * the injected transport. The transport's callback hands its result to resolveTransportResult,
 * which checks the status and parses the body, and then to normalizeResponse, which rebuilds the
 * token and merges the config. A failure found before sending reaches the caller's callback at
 * once; otherwise the callback runs inside the transport's callback. Each Failure is created
 * through failure(), which logs its code.
 */
package com.obtaren.qwnote.paas.record.onertc

import java.net.URI
import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.util.UUID
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONException
import org.json.JSONObject
import com.obtaren.qwnote.paas.record.onertc.OneRtcJoinCredentialResolverKt.*

internal class OneRtcJoinCredentialResolver(
    private val transport: OneRtcGslbTransport = QNHttpOneRtcGslbTransport.INSTANCE,
    private val base64Codec: OneRtcBase64Codec = AndroidOneRtcBase64Codec.INSTANCE,
    private val logger: OneRtcLogger = QNTraceOneRtcLogger.INSTANCE,
    private val requestIdProvider: () -> String = { UUID.randomUUID().toString().replace("-", "") },
    private val clock: () -> Long = { System.currentTimeMillis() }
) {
    fun resolve(
        request: OneRtcJoinRequest,
        callback: (OneRtcJoinResolution) -> Unit
    ) {
        logger.log("[resolve] begin confId=${request.originalConferenceId}")
        // Validation failures go to the callback synchronously and nothing is sent.
        validateRequest(request)?.let { failure ->
            callback(failure)
            return
        }

        // Binds accessInfo as non-null for the steps below.
        val accessInfo = request.accessInfo ?: return callback(
            failure(ERROR_INVALID_ACCESS_INFO, "OneRTC access info is missing")
        )
        // Validation has already checked that gslbServers is non-empty and its first entry
        // non-blank, so first() cannot throw here; only that first server is ever used.
        val endpoint = buildEndpoint(
            gslbServer = accessInfo.gslbServers.first(),
            userId = accessInfo.userId
        ) ?: return callback(
            failure(ERROR_INVALID_ACCESS_INFO, "OneRTC GSLB server is invalid")
        )
        // The body is built on each call, so every call gets a fresh requestId and timestamp.
        val body = buildRequestBody(request)
        logger.log(
            "[resolve] request ready confId=${request.originalConferenceId} " +
                "gslbHost=${endpoint.host} sdkv=${request.sdkVersion}"
        )
        logger.log("[gslb] request confId=${request.originalConferenceId}")

        transport.post(
            endpoint.url,
            request.originToken,
            body
        ) { result ->
            val resolution = resolveTransportResult(request, result)
            // Only success is logged here, because failures were already logged when failure()
            // created them.
            if (resolution is OneRtcJoinResolution.Success) {
                logger.log(
                    "[resolve] success confId=${request.originalConferenceId} " +
                        "resolvedRoomId=${resolution.credential.resolvedRoomId}"
                )
            }
            callback(resolution)
        }
    }

    // Checks run in a fixed order and the first failing one decides the error code, so a request
    // missing both device id and SDK version reports the device id error.
    private fun validateRequest(request: OneRtcJoinRequest): OneRtcJoinResolution.Failure? {
        val accessInfo = request.accessInfo
            ?: return failure(ERROR_INVALID_ACCESS_INFO, "OneRTC access info is missing")
        if (
            request.originalConferenceId.isBlank() ||
            request.originToken.isBlank() ||
            accessInfo.appId.isBlank() ||
            accessInfo.userId.isBlank() ||
            accessInfo.gslbServers.isEmpty() ||
            accessInfo.gslbServers.first().isBlank()
        ) {
            return failure(ERROR_INVALID_ACCESS_INFO, "OneRTC access info is incomplete")
        }
        // The token must have no leading or trailing whitespace and use only printable ASCII from
        // 0x20 to 0x7E: a trailing newline fails the trim test, while an inner space passes both
        // tests.
        if (request.originToken != request.originToken.trim() ||
            request.originToken.any { it.code !in HTTP_VISIBLE_ASCII_RANGE }
        ) {
            return failure(ERROR_INVALID_ACCESS_INFO, "OneRTC origin token is invalid")
        }
        if (request.clientDeviceId.isBlank()) {
            return failure(ERROR_INVALID_DEVICE_ID, "OneRTC client device id is empty")
        }
        if (request.sdkVersion.isBlank()) {
            return failure(ERROR_INVALID_SDK_VERSION, "Android OWT SDK version is empty")
        }
        return null
    }

    // Returns null for any server string the code cannot turn into a plain HTTPS base URL, and
    // resolve reports that null as an invalid GSLB server.
    private fun buildEndpoint(gslbServer: String, userId: String): OneRtcEndpoint? {
        val parsedUri = try {
            URI(gslbServer)
        } catch (_: URISyntaxException) {
            return null
        }
        // Rejects opaque forms such as a "scheme:rest" string without "//", schemes other than
        // https in any letter case, a missing host, and any user info, query or fragment;
        // java.net.URI reports -1 when no port is written, so -1 through 65535 pass.
        if (parsedUri.isOpaque ||
            !parsedUri.scheme.equals(HTTPS_SCHEME, ignoreCase = true) ||
            parsedUri.host.isNullOrBlank() ||
            parsedUri.rawUserInfo != null ||
            parsedUri.rawQuery != null ||
            parsedUri.rawFragment != null ||
            parsedUri.port < NO_PORT ||
            parsedUri.port > MAX_PORT
        ) {
            return null
        }

        // toASCIIString percent-encodes any non-ASCII characters so the string can go into the
        // OkHttp parser below.
        val encodedGslbServer = parsedUri.toASCIIString()
        val encodedUserId = encodePathSegment(userId)
        // trimEnd avoids a double slash: a server ending in "/base/" and one ending in "/base"
        // both give ".../base/v1/users/<encoded id>/access/".
        val candidate = "${encodedGslbServer.trimEnd('/')}/v1/users/$encodedUserId/access/"
        // OkHttp throws IllegalArgumentException for a string it cannot parse as an HTTP URL; this
        // turns that into a null endpoint.
        val httpUrl = try {
            candidate.toHttpUrl()
        } catch (_: IllegalArgumentException) {
            return null
        }
        // url is OkHttp's canonical form of the candidate, and host comes from the java.net.URI
        // parse and is used here only in the log line.
        return OneRtcEndpoint(
            url = httpUrl.toString(),
            host = parsedUri.host
        )
    }

    // Builds a flat JSON object whose device fields are nested under deviceSpecs, with the SDK
    // version placed inside deviceSpecs and the conference id sent as channelId.
    private fun buildRequestBody(request: OneRtcJoinRequest): String {
        val deviceSpecs = request.deviceSpecs
        return JSONObject()
            .put(KEY_REQUEST_ID, requestIdProvider())
            .put(KEY_DEVICE_ID, request.clientDeviceId)
            .put(
                KEY_DEVICE_SPECS,
                JSONObject()
                    .put(KEY_PLATFORM, deviceSpecs.platform)
                    .put(KEY_OS_VERSION, deviceSpecs.osVersion)
                    .put(KEY_SDK_VERSION, request.sdkVersion)
                    .put(KEY_MANUFACTURER, deviceSpecs.manufacturer)
                    .put(KEY_MODEL, deviceSpecs.model)
                    .put(KEY_ARCHITECTURE, deviceSpecs.architecture)
                    .put(KEY_CPU_VENDOR, deviceSpecs.cpuVendor)
                    .put(KEY_CPU_UARCH, deviceSpecs.cpuUarch)
                    .put(KEY_CPU_BRAND_SERIES, deviceSpecs.cpuBrandSeries)
                    .put(KEY_CPU_BRAND_GENERATION, deviceSpecs.cpuBrandGeneration)
                    .put(KEY_CPU_CORES, deviceSpecs.cpuCores)
                    .put(KEY_MODEL_NUMBER, deviceSpecs.modelNumber)
                    .put(KEY_MODEL_SERIES, deviceSpecs.modelSeries)
            )
            .put(KEY_CHANNEL_ID, request.originalConferenceId)
            .put(KEY_TIMESTAMP, clock().toString())
            .toString()
    }

    // Maps the transport outcome to a resolution: a transport failure keeps the transport's
    // message, and only a successful exchange goes on to be parsed.
    private fun resolveTransportResult(
        request: OneRtcJoinRequest,
        result: OneRtcTransportResult
    ): OneRtcJoinResolution {
        return when (result) {
            is OneRtcTransportResult.Failure -> failure(
                ERROR_GSLB_REQUEST,
                result.message
            )
            is OneRtcTransportResult.Success -> {
                val response = result.response
                logger.log(
                    "[gslb] response confId=${request.originalConferenceId} " +
                        "httpStatus=${response.statusCode}"
                )
                // Only status 200 counts as success; for example, a 204 becomes
                // one_rtc_gslb_http_failed even if it has a body.
                if (response.statusCode != HTTP_OK) {
                    return failure(
                        ERROR_GSLB_HTTP,
                        "OneRTC GSLB HTTP ${response.statusCode}"
                    )
                }
                val payload = parseJsonObject(response.body)
                    ?: return failure(ERROR_GSLB_RESPONSE, "OneRTC GSLB response is invalid")
                // The block code is checked only after a 200 response that parses as JSON;
                // optString yields an empty string when code is absent, so no block is assumed
                // then.
                if (payload.optString(KEY_CODE) == CLIENT_ERROR_BLOCK_BY_SERVICE) {
                    return failure(ERROR_GSLB_BLOCKED, "OneRTC GSLB request was blocked")
                }
                normalizeResponse(request, payload)
            }
        }
    }

    private fun normalizeResponse(
        request: OneRtcJoinRequest,
        payload: JSONObject
    ): OneRtcJoinResolution {
        // The as? String cast rejects a channelId that is a number, where optString would have
        // turned it into text.
        val resolvedRoomId = payload.opt(KEY_CHANNEL_ID) as? String
        val access = payload.optJSONObject(KEY_ACCESS)
        val rawToken = access?.opt(KEY_RTC_TOKEN) as? String
        if (resolvedRoomId.isNullOrBlank() || access == null || rawToken.isNullOrBlank()) {
            return failure(ERROR_GSLB_RESPONSE, "OneRTC GSLB response is incomplete")
        }

        // The user id is written into the token's properties as the nick.
        val normalizedToken = normalizeToken(rawToken, request.accessInfo?.userId ?: "")
            ?: return failure(ERROR_GSLB_TOKEN, "OneRTC RTC token is invalid")
        // The token is checked before the config, so a response with both invalid reports the
        // token error.
        val normalizedConfig = normalizeConfig(access)
            ?: return failure(ERROR_GSLB_CONFIG, "OneRTC RTC config is invalid")
        return OneRtcJoinResolution.Success(
            OneRtcJoinCredential(
                token = normalizedToken,
                config = normalizedConfig,
                originalConferenceId = request.originalConferenceId,
                resolvedRoomId = resolvedRoomId
            )
        )
    }

    // Accepts only standard base64 with a length that is a multiple of 4; URL-safe '-' and '_'
    // fail the regex, and a 6-character string fails the length test.
    private fun normalizeToken(rawToken: String, userId: String): String? {
        if (rawToken.length % BASE64_BLOCK_SIZE != 0 || !STANDARD_BASE64_REGEX.matches(rawToken)) {
            return null
        }
        val decodedBytes = base64Codec.decode(rawToken) ?: return null
        // Requires the codec's re-encoding to equal the input exactly, so any input the codec
        // would write differently is rejected.
        if (base64Codec.encode(decodedBytes) != rawToken) {
            return null
        }
        val decodedText = decodedBytes.decodeUtf8() ?: return null
        val payload = parseJsonObject(decodedText) ?: return null
        // A properties value that is not an object, such as a string, fails the token; if it is
        // absent, a new empty object is attached.
        val properties = if (payload.has(KEY_PROPERTIES)) {
            payload.optJSONObject(KEY_PROPERTIES) ?: return null
        } else {
            JSONObject().also { payload.put(KEY_PROPERTIES, it) }
        }
        // These three puts overwrite any values the server placed in properties.
        properties.put(KEY_NICK, userId)
        properties.put(KEY_TERMINAL_TYPE, TERMINAL_TYPE_ANDROID)
        properties.put(KEY_SDK_TYPE, SDK_TYPE_NATIVE)
        // The token is re-encoded from the rewritten JSON, so its text differs from the server's
        // token even where the fields match.
        return base64Codec.encode(payload.toString().toByteArray(StandardCharsets.UTF_8))
    }

    // Builds the config from access.staticConfig, or from an empty object if it is absent; a
    // present but non-object value returns null.
    private fun normalizeConfig(access: JSONObject): String? {
        val staticPayload = if (!access.has(KEY_STATIC_CONFIG)) {
            JSONObject()
        } else {
            access.optJSONObject(KEY_STATIC_CONFIG) ?: return null
        }
        // Re-parsing the text gives a separate copy, so the puts below never change the response's
        // own access object.
        val normalizedPayload = parseJsonObject(staticPayload.toString()) ?: return null
        if (access.has(KEY_ICE_CONFIG)) {
            // iceConfig is copied in under userIceConfig and replaces any userIceConfig already in
            // staticConfig.
            val iceConfig = access.optJSONObject(KEY_ICE_CONFIG) ?: return null
            normalizedPayload.put(
                KEY_USER_ICE_CONFIG,
                parseJsonObject(iceConfig.toString()) ?: return null
            )
        }
        val sdkConfig = if (normalizedPayload.has(KEY_SDK_CONFIG)) {
            normalizedPayload.optJSONObject(KEY_SDK_CONFIG) ?: return null
        } else {
            JSONObject().also { normalizedPayload.put(KEY_SDK_CONFIG, it) }
        }
        if (sdkConfig.has(KEY_ONE_RTC_GENERAL)) {
            // opt returns the raw value, so only the Boolean true passes; the string "true" or the
            // Boolean false makes the config invalid.
            if (sdkConfig.opt(KEY_ONE_RTC_GENERAL) != true) {
                return null
            }
        } else {
            sdkConfig.put(KEY_ONE_RTC_GENERAL, true)
        }
        return normalizedPayload.toString()
    }

    // JSONObject(text) throws JSONException for text that is not one JSON object, such as "[]";
    // that case becomes null.
    private fun parseJsonObject(text: String): JSONObject? = try {
        JSONObject(text)
    } catch (_: JSONException) {
        null
    }

    // REPORT makes malformed or unmappable bytes throw rather than be replaced, so a token with
    // invalid UTF-8 is rejected instead of being altered.
    private fun ByteArray.decodeUtf8(): String? = try {
        StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
            .decode(ByteBuffer.wrap(this))
            .toString()
    } catch (_: CharacterCodingException) {
        null
    }

    private fun failure(
        code: String,
        message: String
    ): OneRtcJoinResolution.Failure {
        // Only the code is logged; the message goes to the caller in the Failure.
        logger.log("[resolve] failed code=$code")
        return OneRtcJoinResolution.Failure(code, message)
    }

    private companion object {
        const val ERROR_GSLB_BLOCKED = "one_rtc_gslb_blocked"
        const val ERROR_GSLB_CONFIG = "one_rtc_config_invalid"
        const val ERROR_GSLB_HTTP = "one_rtc_gslb_http_failed"
        const val ERROR_GSLB_REQUEST = "one_rtc_gslb_request_failed"
        const val ERROR_GSLB_RESPONSE = "one_rtc_gslb_response_invalid"
        const val ERROR_GSLB_TOKEN = "one_rtc_token_invalid"
        const val ERROR_INVALID_ACCESS_INFO = "one_rtc_invalid_access_info"
        const val ERROR_INVALID_DEVICE_ID = "one_rtc_invalid_device_id"
        const val ERROR_INVALID_SDK_VERSION = "one_rtc_invalid_sdk_version"

        const val CLIENT_ERROR_BLOCK_BY_SERVICE = "CLIENT_ERROR_BLOCK_BY_SERVICE"
        const val HTTP_OK = 200
        const val HTTPS_SCHEME = "https"
        const val NO_PORT = -1
        const val MAX_PORT = 65535

        const val KEY_ACCESS = "access"
        const val KEY_ARCHITECTURE = "arch"
        const val KEY_CHANNEL_ID = "channelId"
        const val KEY_CODE = "code"
        const val KEY_CPU_BRAND_GENERATION = "cpuBrandGen"
        const val KEY_CPU_BRAND_SERIES = "cpuBrandSeries"
        const val KEY_CPU_CORES = "cpuCores"
        const val KEY_CPU_UARCH = "cpuUarch"
        const val KEY_CPU_VENDOR = "cpuVendor"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_DEVICE_SPECS = "deviceSpecs"
        const val KEY_ICE_CONFIG = "iceConfig"
        const val KEY_MANUFACTURER = "manu"
        const val KEY_MODEL = "model"
        const val KEY_MODEL_NUMBER = "modelNum"
        const val KEY_MODEL_SERIES = "modelSeries"
        const val KEY_NICK = "__nick"
        const val KEY_ONE_RTC_GENERAL = "onertc_general"
        const val KEY_OS_VERSION = "osv"
        const val KEY_PLATFORM = "platform"
        const val KEY_PROPERTIES = "properties"
        const val KEY_REQUEST_ID = "requestId"
        const val KEY_RTC_TOKEN = "rtcToken"
        const val KEY_SDK_CONFIG = "sdkConfig"
        const val KEY_SDK_TYPE = "SdkType"
        const val KEY_SDK_VERSION = "sdkv"
        const val KEY_STATIC_CONFIG = "staticConfig"
        const val KEY_TERMINAL_TYPE = "TerminalType"
        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_USER_ICE_CONFIG = "userIceConfig"
        const val SDK_TYPE_NATIVE = 1
        const val TERMINAL_TYPE_ANDROID = 2

        const val BASE64_BLOCK_SIZE = 4

        /**
         * Inclusive range from space to tilde, the printable ASCII characters.
         */
        val HTTP_VISIBLE_ASCII_RANGE = 0x20..0x7E
        /**
         * Used with matches, so the whole string must fit: letters, digits, '+' and '/', then at
         * most two '=' at the end; "ab=c" and "====" both fail.
         */
        val STANDARD_BASE64_REGEX = Regex("[A-Za-z0-9+/]*={0,2}")
    }
}
