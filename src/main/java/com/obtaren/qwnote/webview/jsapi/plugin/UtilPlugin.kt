/*
 * Exposes utility calls to the page's JavaScript bridge: opening links, previewing, saving and
 * sharing images, QR scanning, text and audio sharing, and event tracking. Each @JsApi method
 * checks its JSON params, does the work or launches an activity, and answers through the responder
 * exactly once on the paths it handles. Image downloads and saves run on one background executor,
 * and their results are posted back to the WebView's thread. The destroyed flag is shared by
 * onDestroy, the worker and posted callbacks, so once the plugin is destroyed, no new image work
 * starts and no queued result reaches the responder.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.webkit.CookieManager
import androidx.core.content.FileProvider
import com.obtaren.qwnote.base.api.BackgroundTrackProvider
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.ui.image.FullScreenImageActivity
import com.obtaren.qwnote.webview.LiteWebViewNavigationResult
import com.obtaren.qwnote.webview.LiteWebViewNavigator
import com.obtaren.qwnote.webview.LiteWebViewUrlConfig
import com.obtaren.qwnote.webview.R
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import com.obtaren.qwnote.webview.scan.QNScanContract
import com.obtaren.qwnote.webview.scan.QNScanRequest
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.FfiConverterThirdField
import com.obtaren.qwnote.webview.jsapi.plugin.UtilPluginKt.*

class UtilPlugin : LiteJsApiPlugin() {
    // Volatile because onDestroy writes it on the main thread while the image worker and posted
    // runnables read it.
    @Volatile private var destroyed = false
    // Rate-limits openLink by the current time in milliseconds; a rejected call fails with
    // ERR_DUPLICATE_INVOKE.
    private val openLinkInvocationGate = OpenLinkInvocationGate()
    // A single thread, so downloads and gallery saves run one at a time in the order they were
    // submitted; shutdownNow in onDestroy makes later submissions throw
    // RejectedExecutionException.
    private val imageExecutor = Executors.newSingleThreadExecutor()

    @JsApi
    fun getImmerseContainerInfo(params: JSONObject, responder: JsApiResponder) {
        // A null page URL is parsed as an empty string, and the reply depends only on that URL's
        // navigationTranslucent setting.
        responder.success(
            immerseContainerInfo(LiteWebViewUrlConfig.parse(webView.url.orEmpty()).navigationTranslucent)
        )
    }

    override fun onDestroy() {
        destroyed = true
        // Interrupts the running image task and drops queued ones; their responders are never
        // answered.
        imageExecutor.shutdownNow()
    }

    @JsApi
    fun openLink(params: JSONObject, responder: JsApiResponder) {
        if (!openLinkInvocationGate.tryAcquire(System.currentTimeMillis())) {
            responder.fail(ERR_DUPLICATE_INVOKE, "invoke too fast")
            return
        }
        val url = params.optString("url")
        val navigator = QNRuntime.navigator
        // The runtime navigator gets the first chance at the URL, and only its boolean result,
        // together with the URL, picks the route below.
        val primaryNavigatorHandled = navigator != null && navigator.navigate(webView.context, url)
        val route = selectOpenLinkRoute(url, primaryNavigatorHandled)
        when (route) {
            OpenLinkRoute.PRIMARY_NAVIGATOR -> FfiConverterThirdField.successEmpty(responder)
            OpenLinkRoute.CURRENT_WEB_VIEW -> {
                // Loading is posted, so success is reported before the page actually starts
                // loading.
                webView.post { webView.loadUrl(url) }
                responder.success(JSONObject())
            }

            OpenLinkRoute.INDEPENDENT_WEB_VIEW -> {
                val request = buildOpenLinkRequest(
                    params,
                    webView.url.orEmpty(),
                )
                // Opens a separate web view whose request also carries the current page URL; each
                // of the three results maps to one reply.
                when (LiteWebViewNavigator.open(webView.getContext(), request)) {
                    LiteWebViewNavigationResult.OPENED -> FfiConverterThirdField.successEmpty(responder)
                    LiteWebViewNavigationResult.TOO_MANY ->
                        responder.fail(ERR_UNKNOWN, "too many links to open")

                    LiteWebViewNavigationResult.FAILED ->
                        responder.fail(ERR_UNKNOWN, "launch webview fail")
                }
            }
        }
    }

    @JsApi
    fun previewImage(params: JSONObject, responder: JsApiResponder) {
        // Both a JSONException and a null result from parsing end in the same ERR_PARAM failure.
        val request = try {
            parsePreviewImageRequest(params)
        } catch (error: JSONException) {
            null
        }
        if (request == null) {
            responder.fail(ERR_PARAM, "Invalid parameters")
            return
        }

        val intent = FullScreenImageActivity.createGalleryIntent(
            webView.context,
            request.imageUrls,
            request.initialIndex,
            request.showDownload,
            request.showRemoveButton,
        )
        startActivityForResult(intent) { resultCode, data ->
            // Result code 2: the gallery reports a removed image
            val removedUrl = if (resultCode == 2) {
                FullScreenImageActivity.deletedImageUrl(data)
            } else {
                null
            }
            // An empty object means nothing was removed; otherwise removeImage is a one-element
            // array holding the URL.
            val response = JSONObject()
            removedUrl?.let { response.put("removeImage", JSONArray().put(it)) }
            responder.success(response)
        }
    }

    @JsApi
    fun saveImage(params: JSONObject, responder: JsApiResponder) {
        val request = parseRemoteImageRequest(params)
        if (request == null) {
            responder.fail(ERR_PARAM, "Params is invalid")
            return
        }

        // From Android 10 (API 29) the save goes ahead without asking for storage permission;
        // older versions must first be granted WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveRemoteImage(request, responder)
            return
        }

        requestPermissions(
            permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            rational = webView.context.getString(
                R.string.qwennote_image_download_storage_permission_usage,
            ),
        ) { granted, _ ->
            if (granted) {
                saveRemoteImage(request, responder)
            } else {
                responder.fail(ERR_DEVICE_NO_PERMISSION, "No permission to save image")
            }
        }
    }

    @JsApi
    fun scan(params: JSONObject, responder: JsApiResponder) {
        val scanContract = QNScanContract()
        val request = QNScanRequest(
            Objects.requireNonNull(webView.context.getString(R.string.qwennote_scan_distant_qr_prompt))
        )
        startActivityForResult(scanContract.createIntent(webView.context, request)) { resultCode, data ->
            val scanResult = scanContract.parseResult(resultCode, data)
            if (resultCode != Activity.RESULT_OK) {
                // Cancellation, or any other non-OK code, is still reported as success, with a
                // cancel-shaped payload rather than a failure.
                responder.success(scanCancelledResponse())
            } else {
                responder.success(scanSuccessResponse(scanResult))
            }
        }
    }

    @JsApi
    fun share(params: JSONObject, responder: JsApiResponder) {
        val request = buildSystemTextShareRequest(params)
        if (request == null) {
            responder.fail(ERR_PARAM, "No share content")
            return
        }

        val activity = findHostActivity(webView.context)
        if (activity == null) {
            responder.fail(ERR_UNKNOWN, "Invalid context for sharing")
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, request.text)
        // The subject extra is added only when present, so receivers see no empty subject.
        if (request.subject != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, request.subject)
        }

        try {
            activity.startActivity(Intent.createChooser(shareIntent, null))
            responder.success(JSONObject())
        } catch (error: ActivityNotFoundException) {
            responder.fail(ERR_UNKNOWN, "No app available to handle share")
        } catch (error: SecurityException) {
            responder.fail(ERR_UNKNOWN, "Failed to open system share")
        }
    }

    @JsApi
    fun shareImage(params: JSONObject, responder: JsApiResponder) {
        val request = parseShareImageRequest(params)
        if (request == null) {
            responder.fail(ERR_PARAM, "Params is invalid")
            return
        }

        val activity = findHostActivity(webView.context)
        if (activity == null) {
            responder.fail(ERR_UNKNOWN, "Invalid context for sharing")
            return
        }

        // The download runs on the executor, and the lambda then runs on the WebView thread, where
        // it builds the share intent.
        submitImageDownload(request.imageUrl, responder) { image ->
            try {
                // The authority must match a FileProvider declared for this package; a file
                // outside its configured paths makes this throw IllegalArgumentException, which is
                // caught below.
                val imageUri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".qwennote.fileprovider",
                    image.file,
                )
                val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType(image.mimeType)
                    .putExtra(Intent.EXTRA_STREAM, imageUri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .apply {
                        // The ClipData carries the URI so that the read-grant flag reaches
                        // whichever app is picked from the chooser.
                        clipData = ClipData.newRawUri(null, imageUri)
                    }
                activity.startActivity(Intent.createChooser(shareIntent, null))
                responder.success(JSONObject())
            } catch (error: IllegalArgumentException) {
                responder.fail(ERR_UNKNOWN, "Failed to expose image file")
            } catch (error: ActivityNotFoundException) {
                responder.fail(ERR_PARAM, "No app available to handle share")
            } catch (error: SecurityException) {
                responder.fail(ERR_UNKNOWN, "Failed to grant image access")
            }
        }
    }

    @JsApi
    fun systemShare(params: JSONObject, responder: JsApiResponder) {
        val activity = findHostActivity(webView.context)
        if (activity == null) {
            responder.fail(ERR_UNKNOWN, "Invalid context for sharing")
            return
        }

        // A missing type reads as 0 and, like any other unlisted number, falls through to audio
        // sharing; for example {"url":"x.m4a"} with no type goes to shareExportedAudio.
        when (params.optInt("type")) {
            1 -> shareText(
                activity = activity,
                text = params.optString("url").trim(),
                emptyMessage = "Android not support empty link",
                responder = responder,
            )

            2, 3 -> responder.fail(ERR_PARAM, "image system share is not supported")
            4 -> shareText(
                activity = activity,
                text = params.optString("title").trim(),
                emptyMessage = "param title must be not null",
                responder = responder,
            )

            else -> shareExportedAudio(activity, params.optString("url"), responder)
        }
    }

    @JsApi
    fun ut(params: JSONObject, responder: JsApiResponder) {
        val eventId = params.optString("key")
        if (eventId.isEmpty()) {
            responder.fail(ERR_PARAM, "key is empty.")
            return
        }
        // Properties come from the optional value string, and the flags below only choose which
        // tracking call receives them.
        val properties = parseUtProperties(optionalString(params, "value"))
        val trackProvider = QNRuntime.track
        if (
            params.optBoolean("allowBackground", false) &&
            trackProvider is BackgroundTrackProvider
        ) {
            trackProvider.trackAllowingBackground(eventId, properties)
        } else {
            trackProvider?.track(eventId, properties)
        }
        FfiConverterThirdField.successEmpty(responder)
    }

    private fun saveRemoteImage(request: RemoteImageRequest, responder: JsApiResponder) {
        submitImageDownload(request.imageUrl, responder) { image ->
            submitImageTask(responder) {
                val filePath = try {
                    RemoteImageStore.INSTANCE.saveToGallery(webView.context, image)
                } finally {
                    // The downloaded temporary file is deleted whether or not the gallery save
                    // throws, and any exception still reaches runImageTask.
                    image.file.delete()
                }
                postImageResult {
                    responder.success(JSONObject().put("filePath", filePath))
                }
            }
        }
    }

    private fun shareExportedAudio(activity: Activity, url: String, responder: JsApiResponder) {
        if (url.isBlank()) {
            responder.fail(ERR_PARAM, "Audio URL is required")
            return
        }

        // Maps the page URL to a local file path, or to null if it does not resolve.
        val filePath = webView.resolveLocalResource(url)
        if (filePath == null) {
            responder.fail(ERR_PARAM, "Invalid audio URL")
            return
        }
        // The type is worked out from the path, and only audio/... types pass, so a path judged to
        // be image/png is rejected before any file copying.
        val mimeType = systemShareMimeType(filePath)
        if (!mimeType.startsWith("audio/")) {
            responder.fail(ERR_PARAM, "Invalid audio file type")
            return
        }

        try {
            // Shares a copy made in the share cache, not the original file, and that copy is what
            // the FileProvider exposes.
            val shareFile = copyToSystemShareCache(activity, File(filePath))
            val fileUri = FileProvider.getUriForFile(
                activity,
                activity.getPackageName() + ".qwennote.fileprovider",
                shareFile,
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, fileUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(shareIntent, null))
            responder.success(JSONObject())
        } catch (error: IOException) {
            responder.fail(ERR_UNKNOWN, "Failed to prepare audio file")
        } catch (error: IllegalArgumentException) {
            responder.fail(ERR_UNKNOWN, "Failed to expose audio file")
        } catch (error: ActivityNotFoundException) {
            responder.fail(ERR_PARAM, "No app available to handle share")
        }
    }

    private fun shareText(activity: Activity, text: String, emptyMessage: String, responder: JsApiResponder) {
        // The caller has already trimmed the text, so whitespace-only input fails here with the
        // caller's own message.
        if (text.isEmpty()) {
            responder.fail(ERR_PARAM, emptyMessage)
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(Intent.createChooser(shareIntent, null))
            responder.success(JSONObject())
        } catch (error: ActivityNotFoundException) {
            responder.fail(ERR_PARAM, "No app available to handle share")
        }
    }

    private fun submitImageDownload(
        imageUrl: String,
        responder: JsApiResponder,
        onSuccess: (RemoteImageFile) -> Unit,
    ) {
        // Cookie and user agent are read on the calling thread before queuing, so the download
        // sends the page's session cookies and the worker never reads the WebView settings.
        val cookie = CookieManager.getInstance().getCookie(imageUrl)
        val userAgent = webView.platformWebView.settings.userAgentString
        submitImageTask(responder) {
            val application = webView.context.applicationContext
            val image = RemoteImageStore.INSTANCE.download(application, imageUrl, cookie, userAgent)
            postImageResult { onSuccess.invoke(image) }
        }
    }

    private fun submitImageTask(responder: JsApiResponder, task: () -> Unit) {
        // Checked first so that no work is queued after onDestroy; the catch covers the window
        // where shutdown happens between this check and execute.
        if (destroyed) {
            responder.fail(ERR_UNKNOWN, "Image operation unavailable")
            return
        }
        try {
            // All work runs through runImageTask, which turns the caught exceptions into posted
            // failures.
            imageExecutor.execute { runImageTask(task, this, responder) }
        } catch (error: RejectedExecutionException) {
            responder.fail(ERR_UNKNOWN, "Image operation unavailable")
        }
    }

    private fun postImageResult(action: () -> Unit) {
        // Checked here and again in runIfAlive, because the plugin can be destroyed after the post
        // is made but before it runs.
        if (destroyed) {
            return
        }
        webView.post { runIfAlive(this, action) }
    }

    private companion object {
        /**
         * Numeric codes passed to responder.fail for the page to tell failures apart.
         */
        private const val ERR_UNKNOWN = 1
        private const val ERR_PARAM = 2
        private const val ERR_DEVICE_NO_PERMISSION = 4
        private const val ERR_DUPLICATE_INVOKE = 13

        /**
         * Runs on the executor thread; an IOException, IllegalArgumentException or
         * SecurityException becomes a failure posted to the WebView thread, which is dropped if
         * the plugin is already destroyed.
         */
        private fun runImageTask(task: () -> Unit, plugin: UtilPlugin, responder: JsApiResponder) {
            try {
                task.invoke()
            } catch (error: IOException) {
                plugin.postImageResult { responder.fail(ERR_UNKNOWN, "Image operation failed") }
            } catch (error: IllegalArgumentException) {
                plugin.postImageResult { responder.fail(ERR_UNKNOWN, "Image operation failed") }
            } catch (error: SecurityException) {
                plugin.postImageResult { responder.fail(ERR_DEVICE_NO_PERMISSION, "Image access denied") }
            }
        }

        private fun runIfAlive(plugin: UtilPlugin, action: () -> Unit) {
            // Reads the volatile flag on the WebView thread when the posted runnable finally runs.
            if (!plugin.destroyed) {
                action.invoke()
            }
        }
    }
}
