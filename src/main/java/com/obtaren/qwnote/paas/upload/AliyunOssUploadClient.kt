/*
 * Uploads a local file to an OSS bucket from two Base64-encoded JSON strings: one gives the
 * endpoint, bucket and object key, the other gives temporary credentials. uploadOss decodes and
 * checks both first, reporting any decode, JSON, date or empty-field problem to the callback
 * without starting an upload. It then builds an OSSClient with a fixed credential provider and
 * runs the blocking put on the executor. Progress, success and failure are reported through the
 * same callback.
 */
package com.obtaren.qwnote.paas.upload

import android.content.Context
import android.util.Base64
import android.util.Base64InputStream
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

/**
 * The default executor has as many threads as the SDK's maxConcurrentRequest, so both cap parallel
 * uploads at five.
 */
class AliyunOssUploadClient(
    context: Context,
    private val executor: ExecutorService = Executors.newFixedThreadPool(DEFAULT_CONCURRENT_REQUESTS)
) : OssUploadClient {

    /**
     * Keeps the application context rather than the caller's, so a short-lived context is not held
     * by the client.
     */
    private val applicationContext = context.applicationContext

    override fun uploadOss(
        file: MinutesUploadFile,
        target: OssUploadTarget,
        callback: MinutesUploadCallback
    ) {
        // This is a var because a non-blank objectNameOverride replaces the decoded FileName.
        var address: OssAddress
        val token: OssToken
        try {
            address = parseAddress(target.uploadAddress)
            val overrideFileName = target.objectNameOverride
            if (overrideFileName.isNotBlank()) {
                address = address.copy(fileName = overrideFileName)
            }
            // ParseException can come from the ExpireUTCTime parse inside parseToken. Missing keys
            // raise JSONException, and bad Base64 surfaces as IOException from the reader.
            token = parseToken(target.uploadAuth)
        } catch (exception: IOException) {
            callback.onFailure(
                ERROR_INVALID_AUTH,
                exception.message ?: "OSS authorization decode failed"
            )
            return
        } catch (exception: JSONException) {
            callback.onFailure(
                ERROR_INVALID_AUTH,
                exception.message ?: "OSS authorization JSON is invalid"
            )
            return
        } catch (exception: ParseException) {
            callback.onFailure(
                ERROR_INVALID_AUTH,
                exception.message ?: "OSS authorization expiration is invalid"
            )
            return
        }
        // Copies to vals so the executor task captures fixed values.
        val nonNullAddress = address
        val nonNullToken = token
        // A blank override never reaches this check, but an empty decoded field or a non-positive
        // expiration rejects the upload here.
        if (!nonNullAddress.valid() || !nonNullToken.valid()) {
            callback.onFailure(ERROR_INVALID_AUTH, "OSS authorization field is empty")
            return
        }

        Log.i(
            TAG,
            "upload start endpoint=${nonNullAddress.endpoint}, bucket=${nonNullAddress.bucket}, " +
                "objectKey=${nonNullAddress.fileName}, expiration=${nonNullToken.expiration}, " +
                "file=${file.path}"
        )

        val configuration = ClientConfiguration().apply {
            connectionTimeout = TIMEOUT_MS
            socketTimeout = TIMEOUT_MS
            maxConcurrentRequest = DEFAULT_CONCURRENT_REQUESTS
            maxErrorRetry = SDK_RETRY_TIMES
            isCustomPathPrefixEnable = false
        }
        // A new client is built for each upload, bound to this call's endpoint and token.
        val ossClient = OSSClient(
            applicationContext,
            nonNullAddress.endpoint,
            StaticOssCredentialProvider(nonNullToken),
            configuration
        )
        val request = PutObjectRequest(
            nonNullAddress.bucket,
            nonNullAddress.fileName,
            file.path
        )
        // Example: 512 of 2048 bytes gives 25. An unknown or zero total reports 0 instead of
        // dividing by zero.
        request.setProgressCallback { _, currentSize, totalSize ->
            val percent = if (totalSize <= 0L) 0 else (currentSize * 100L / totalSize).toInt()
            callback.onProgress(percent.coerceIn(0, 100))
        }

        // putObject blocks, so it runs here and uploadOss returns right after submitting.
        // onSuccess and onFailure run on the executor thread.
        executor.execute {
            try {
                ossClient.putObject(request)
                Log.i(TAG, "upload success objectKey=${nonNullAddress.fileName}")
                callback.onSuccess(MinutesUploadResult(nonNullAddress.fileName))
            } catch (exception: ClientException) {
                val message = exception.message ?: "OSS upload failed"
                Log.e(
                    TAG,
                    "upload failed objectKey=${nonNullAddress.fileName}, code=$ERROR_CLIENT, message=$message"
                )
                callback.onFailure(ERROR_CLIENT, message)
            } catch (exception: ServiceException) {
                // When the service supplies no error code, the generic client code is used.
                val code = exception.errorCode ?: ERROR_CLIENT
                val message = exception.message ?: "OSS upload failed"
                Log.e(
                    TAG,
                    "upload failed objectKey=${nonNullAddress.fileName}, code=$code, message=$message"
                )
                callback.onFailure(code, message)
            }
        }
        Log.i(TAG, "upload submitted objectKey=${nonNullAddress.fileName}")
    }

    private fun createDebugClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
            .build()
    }

    // The upload address and auth arrive as Base64-encoded JSON.
    private fun decodeJson(value: String): JSONObject {
        // The inline use blocks close both streams even on the early return from inside them.
        ByteArrayInputStream(value.toByteArray(StandardCharsets.UTF_8)).use { input ->
            BufferedReader(
                InputStreamReader(Base64InputStream(input, Base64.DEFAULT), StandardCharsets.UTF_8)
            ).use { reader ->
                return JSONObject(reader.readText())
            }
        }
    }

    private fun parseAddress(value: String): OssAddress {
        val json = decodeJson(value)
        return OssAddress(
            json.getString(KEY_ENDPOINT),
            json.getString(KEY_BUCKET),
            json.getString(KEY_FILE_NAME)
        )
    }

    private fun parseToken(value: String): OssToken {
        val json = decodeJson(value)
        val accessKeyId = json.getString(KEY_ACCESS_KEY_ID)
        val accessKeySecret = json.getString(KEY_ACCESS_KEY_SECRET)
        val securityToken = json.getString(KEY_SECURITY_TOKEN)
        val expireUtcTime = json.optString(KEY_EXPIRE_UTC_TIME)
        // Expiration is read with getLong even when ExpireUTCTime is present, so a token without
        // it fails as invalid JSON. optString yields an empty string when ExpireUTCTime is absent,
        // which selects the numeric path.
        val expiration = resolveOssExpirationEpochSeconds(expireUtcTime, json.getLong(KEY_EXPIRATION))
        return OssToken(accessKeyId, accessKeySecret, securityToken, expiration)
    }

    /**
     * Hands the SDK the same token, built once, on every request; it is never refreshed.
     */
    class StaticOssCredentialProvider(
        token: OssToken
    ) : OSSFederationCredentialProvider() {

        private val federationToken = OSSFederationToken(
            token.accessKeyId,
            token.accessKeySecret,
            token.securityToken,
            token.expiration
        )

        override fun getFederationToken(): OSSFederationToken {
            return federationToken
        }
    }

    data class OssAddress(
        val endpoint: String,
        val bucket: String,
        val fileName: String
    ) {
        /**
         * All three fields must be non-empty for uploadOss to proceed.
         */
        fun valid(): Boolean {
            return endpoint.isNotEmpty() && bucket.isNotEmpty() && fileName.isNotEmpty()
        }
    }

    data class OssToken(
        val accessKeyId: String,
        val accessKeySecret: String,
        val securityToken: String,
        val expiration: Long
    ) {
        /**
         * The expiration must also be positive, so a resolved time of zero or less rejects the
         * token.
         */
        fun valid(): Boolean {
            return accessKeyId.isNotEmpty() &&
                accessKeySecret.isNotEmpty() &&
                securityToken.isNotEmpty() &&
                expiration > 0L
        }
    }

    private companion object {
        const val TAG = "MinutesOssUpload"
        /**
         * The ERROR_ codes are the first argument to onFailure; ERROR_INVALID_AUTH marks failures
         * found before any network call.
         */
        const val ERROR_CLIENT = "oss_upload_client"
        const val ERROR_INVALID_AUTH = "oss_upload_invalid_authorization"
        /**
         * Used for both connection and socket timeouts, in milliseconds.
         */
        const val TIMEOUT_MS = 15000
        const val DEFAULT_CONCURRENT_REQUESTS = 5
        const val SDK_RETRY_TIMES = 2
        /**
         * The KEY_ constants are the JSON field names read from the decoded address and auth
         * objects.
         */
        const val KEY_ENDPOINT = "Endpoint"
        const val KEY_BUCKET = "Bucket"
        const val KEY_FILE_NAME = "FileName"
        const val KEY_ACCESS_KEY_ID = "AccessKeyId"
        const val KEY_ACCESS_KEY_SECRET = "AccessKeySecret"
        const val KEY_SECURITY_TOKEN = "SecurityToken"
        const val KEY_EXPIRATION = "Expiration"
        const val KEY_EXPIRE_UTC_TIME = "ExpireUTCTime"
    }
}

private const val MILLIS_PER_SECOND = 1000L
/**
 * Quoted T and Z are literals, so the text must end in Z and is read in UTC.
 */
private const val OSS_EXPIRATION_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
private const val UTC_TIME_ZONE = "UTC"

// A non-empty UTC time wins; otherwise an expiration in the future is taken as absolute
// epoch seconds and any other value as seconds from now.
fun resolveOssExpirationEpochSeconds(
    expireUtcTime: String,
    expiration: Long,
    nowEpochSeconds: Long = System.currentTimeMillis() / MILLIS_PER_SECOND
): Long {
    if (expireUtcTime.isNotEmpty()) {
        val format: DateFormat = SimpleDateFormat(OSS_EXPIRATION_PATTERN, Locale.US)
        format.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
        // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
        // them over.
        format.isLenient = false
        val date: Date = format.parse(expireUtcTime)
            ?: throw ParseException("OSS expiration is empty", 0)
        return date.time / MILLIS_PER_SECOND
    }
    // Example with now 5000: expiration 9000 is returned as is, while 3600 is not later than now
    // and becomes 8600.
    if (expiration > nowEpochSeconds) {
        return expiration
    }
    return nowEpochSeconds + expiration
}
