/*
 * Uploads one log archive on the calling thread in three steps: get an upload target and temporary
 * OSS keys from the client-log service, put the file there with a new OSS client, then report the
 * upload done. await turns each service call into a blocking call of at most 60 seconds. Any
 * failure throws IOException, so a returned result means all three steps finished.
 */
package com.obtaren.qwnote.rpc.clientlog

import android.content.Context
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.obtaren.qwnote.base.holmes.QNHolmesUploadResult
import com.obtaren.qwnote.base.holmes.QNHolmesUploadTransport
import com.obtaren.qwnote.rpc.clientlog.idl.ApplyUploadUrlRequestModel
import com.obtaren.qwnote.rpc.clientlog.idl.ApplyUploadUrlResultModel
import com.obtaren.qwnote.rpc.clientlog.idl.ClientLogIService
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Sends a Holmes log archive: asks the client-log service for an upload URL and temporary keys,
 * puts the archive to that OSS object, then reports the upload done. Blocks the uploader's worker
 * thread; every failure throws.
 */
class ClientLogUploadTransport(
    context: Context,
    private val service: ClientLogIService,
) : QNHolmesUploadTransport {
    /**
     * Holds the application context so the transport does not keep an activity alive.
     */
    private val applicationContext = context.applicationContext

    @Volatile
    private var closed = false

    override fun upload(archive: File, fromTime: Long, toTime: Long): QNHolmesUploadResult {
        if (closed) throw IOException("client log transport is closed")
        // A null result from the service counts as a failure, the same as an error callback.
        val model = await<ApplyUploadUrlResultModel> { service.applyUploadUrl(ApplyUploadUrlRequestModel(), it) }
            ?: throw IOException("empty upload url result")
        val authorization = ClientLogUploadTransportKt.toAuthorization(model)
        // The token takes its expiry in seconds; the milliseconds are divided by 1000 and
        // truncated, so 90500 becomes 90.
        val token = OSSFederationToken(
            authorization.accessKeyId,
            authorization.accessKeySecret,
            authorization.securityToken,
            authorization.expiresAtMs / 1000L,
        )
        val client = OSSClient(
            applicationContext,
            authorization.endpoint,
            object : OSSFederationCredentialProvider() {
                override fun getFederationToken(): OSSFederationToken = token
            },
            ClientConfiguration(),
        )
        try {
            // putObject blocks this thread until the put ends; both OSS exception types become
            // IOException, and the service one is prefixed with its error code.
            client.putObject(PutObjectRequest(authorization.bucket, authorization.objectKey, archive.path))
        } catch (error: ClientException) {
            throw IOException(error.message, error)
        } catch (error: ServiceException) {
            throw IOException("${error.errorCode}: ${error.message}", error)
        }
        // The done call's result is discarded; only an error or a timeout matters, and either one
        // throws.
        await<Void> { service.uploadLogDone(authorization.logId, authorization.objectKey, it) }
        return QNHolmesUploadResult(authorization.logId, authorization.objectKey, archive.length())
    }

    /** Later uploads fail; one in flight finishes. */
    fun close() {
        // Volatile so that an upload on another thread sees it, but upload checks the flag only at
        // its start.
        closed = true
    }

    private fun <T> await(call: (RequestCallback<T>) -> Unit): T? {
        // One count, so the first callback to fire releases the waiting thread.
        val latch = CountDownLatch(1)
        var value: T? = null
        var failure: IOException? = null
        call(object : RequestCallback<T>() {
            override fun onLoadSuccess(result: T?) {
                value = result
                latch.countDown()
            }

            override fun onException(errorCode: String, errorMessage: String, throwable: Throwable?) {
                failure = IOException("$errorCode $errorMessage", throwable)
                latch.countDown()
            }
        })
        // After a timeout, a callback that arrives later is dropped.
        if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) throw IOException("client log request timed out")
        failure?.let { throw it }
        return value
    }

    private companion object {
        const val TIMEOUT_SECONDS = 60L
    }
}
