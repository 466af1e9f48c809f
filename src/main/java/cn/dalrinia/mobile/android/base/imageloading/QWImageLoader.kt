/*
 * Wraps Glide in one object that covers ImageView loads, preloading, memory clearing, and Drawable
 * or File jobs that do nothing until start(). Each path turns an ImageSource into a Glide model,
 * either through resolveSource or through resolveModel. resolveSource first makes sure the
 * static-image decoder is registered and may swap a static-only local file. resolveModel maps the
 * source by itself. The ImageView loads share three builder extensions: applyTransition picks the
 * downsample strategy, applyPlaceholders adds resources unless they equal UNSET, and
 * applyListeners adds callbacks only when one is given. GlideDrawableRequest tracks started and
 * released flags, and its non-cache loads report failures to RemoteFailureDiagnostics.
 */
package cn.dalrinia.mobile.android.base.imageloading

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import cn.dalrinia.mobile.android.base.logging.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import java.io.File
import unnamed.CornerRadiusTransformation
import unnamed.ExperimentalApi

/**
 * 图片加载封装类。
 */
object QWImageLoader {
    /**
     * At most this many root-cause class names go into the failure log's cause field, while
     * cause_count still reports all of them.
     */
    const val MAX_ROOT_CAUSES = 5
    /**
     * Used as the request URL where the caller's string serves as the cache key, as in
     * createFileRequestFromString's UrlCacheKey.
     */
    const val BASE_URL = "https://cache-probe.invalid/"
    /**
     * This is both the default request size and the upper bound: GlideDrawableRequest clamps each
     * target dimension into 1..DEFAULT_SIZE.
     */
    const val DEFAULT_SIZE = 1024
    /**
     * Per-request timeout in milliseconds, passed to Glide by GlideDrawableRequest.start.
     */
    const val TIMEOUT_MS = 15_000
    /**
     * Sentinel for not set: a placeholder or error resource equal to it is never applied, and a
     * radius at or below it means no rounding.
     */
    const val UNSET = 0

    /** 预取图片到缓存。 */
    @JvmStatic
    fun preload(context: Context, source: ImageSource) {
        // Uses resolveModel, not resolveSource, so the static-image decoder is not registered here
        // and a static-only LocalFile is preloaded as its plain file.
        val model = resolveModel(source)
        Glide.with(context)
            .load(model)
            .preload()
    }

    /** 清除内存缓存。 */
    @JvmStatic
    fun clearMemory(context: Context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory()
    }

    /**
     * 创建只从缓存读取的图片加载任务，调用 start() 后才开始加载，close() 释放。
     */
    @JvmStatic
    fun createDrawableRequest(
        context: Context,
        source: ImageSource,
        onFailed: (LoadJob) -> Unit,
        onReady: (LoadJob, Drawable) -> Unit
    ): LoadJob {
        val requestManager = Glide.with(context)
        // Because of cacheOnly below, a cache miss reaches onFailed instead of starting a network
        // fetch.
        val actualSource = resolveSource(source, context)
        return GlideDrawableRequest(
            requestManager = requestManager,
            model = actualSource,
            cacheOnly = true,
            onFailed = onFailed,
            onReady = onReady
        )
    }

    /**
     * 以 [url] 作为缓存 key 创建只从缓存读取的图片加载任务，调用 start() 后才开始加载，close() 释放。
     */
    @JvmStatic
    fun createDrawableRequestFromString(
        context: Context,
        url: String,
        onFailed: (LoadJob) -> Unit,
        onReady: (LoadJob, Drawable) -> Unit
    ): LoadJob {
        val requestManager = Glide.with(context)
        // The caller's string goes into a Remote source together with BASE_URL, then passes
        // through resolveSource like any other source.
        val actualSource = resolveSource(
            source = ImageSource.Remote(BASE_URL, url),
            context = context
        )
        return GlideDrawableRequest(
            requestManager = requestManager,
            model = actualSource,
            cacheOnly = true,
            onFailed = onFailed,
            onReady = onReady
        )
    }

    /** 清除 ImageView 上的图片加载请求。 */
    @JvmStatic
    fun clearImage(view: ImageView) {
        Glide.with(view).clear(view)
    }

    /** 从 ImageSource 缩放加载到指定尺寸，不立即开始下载。 */
    @JvmStatic
    fun createResizedRequest(
        context: Context,
        source: ImageSource,
        width: Int = DEFAULT_SIZE,
        height: Int = DEFAULT_SIZE,
        onFailed: (LoadJob) -> Unit,
        onReady: (LoadJob, Drawable) -> Unit,
        onCleared: (LoadJob) -> Unit = {}
    ): LoadJob {
        val requestManager = Glide.with(context)
        // width and height are not checked here; GlideDrawableRequest clamps each into
        // 1..DEFAULT_SIZE, so 4096 becomes 1024 and 0 becomes 1.
        val actualSource = resolveSource(source, context)
        return GlideDrawableRequest(
            requestManager = requestManager,
            model = actualSource,
            cacheOnly = false,
            width = width,
            height = height,
            onCleared = onCleared,
            onFailed = onFailed,
            onReady = onReady
        )
    }

    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, source: ImageSource) {
        // Delegates with UNSET for both resources, so neither a placeholder nor an error drawable
        // is set.
        loadWithPlaceholderAndError(view, source, UNSET, UNSET)
    }

    @JvmStatic
    @JvmOverloads
    fun loadWithPlaceholder(view: ImageView, source: ImageSource, @DrawableRes placeholder: Int) {
        loadWithPlaceholderAndError(view, source, placeholder, UNSET)
    }

    @JvmStatic
    @JvmOverloads
    fun loadWithPlaceholderAndError(
        view: ImageView,
        source: ImageSource,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ) {
        // dontTransform removes any transformation, so only the downsample strategy from
        // applyTransition shapes the image.
        val options = Glide.with(view)
            .load(resolveSource(source, view.context))
            .applyTransition(view)
            .dontTransform()
        // into starts the load at once, unlike the LoadJob factories, which wait for start().
        options.applyPlaceholders(placeholder, error)
            .into(QWBoundedImageViewTarget(view))
    }

    @JvmStatic
    @JvmOverloads
    @ExperimentalApi
    /** 使用圆形裁剪加载到 ImageView，等价于 [loadCircleWithPlaceholderAndError] 不传占位图。 */
    fun loadCircle(view: ImageView, source: ImageSource) {
        loadCircleWithPlaceholderAndError(view, source, UNSET, UNSET)
    }

    @JvmStatic
    @JvmOverloads
    @ExperimentalApi
    /** 使用圆形裁剪加载到 ImageView，等价于 [loadCircleWithPlaceholderAndError] 传 [placeholder]。 */
    fun loadCircleWithPlaceholder(view: ImageView, source: ImageSource, @DrawableRes placeholder: Int) {
        loadCircleWithPlaceholderAndError(view, source, placeholder, UNSET)
    }

    @JvmStatic
    @JvmOverloads
    @ExperimentalApi
    /** 使用圆形裁剪加载到 ImageView。Activity 已销毁时跳过加载。 */
    fun loadCircleWithPlaceholderAndError(
        view: ImageView,
        source: ImageSource,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ) {
        // The load is skipped when the view's Activity, found by walking the ContextWrapper chain,
        // is finishing or destroyed.
        if (isActivityDestroyed(view.context)) return
        // centerCrop = true fixes the downsample strategy whatever the view's scaleType is, and
        // CircleCrop then crops the result.
        val options = Glide.with(view)
            .load(resolveSource(source, view.context))
            .applyTransition(view, centerCrop = true)
            .transform(CircleCrop())
        options.applyPlaceholders(placeholder, error)
            .into(QWBoundedImageViewTarget(view))
    }

    @JvmStatic
    @JvmOverloads
    fun loadRounded(view: ImageView, source: ImageSource, radius: Int) {
        // Every rounded variant goes through loadWithCallbacks, where a radius of 0 or less falls
        // back to an untransformed load.
        loadWithCallbacks(view, source, radius)
    }

    @JvmStatic
    @JvmOverloads
    fun loadRoundedWithPlaceholder(view: ImageView, source: ImageSource, radius: Int, @DrawableRes placeholder: Int) {
        loadWithCallbacks(view, source, radius, placeholder = placeholder)
    }

    @JvmStatic
    @JvmOverloads
    fun loadRoundedWithPlaceholderAndError(view: ImageView, source: ImageSource, radius: Int, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        loadWithCallbacks(view, source, radius, placeholder = placeholder, error = error)
    }

    @JvmStatic
    @JvmOverloads
    fun loadRoundedWithFailure(view: ImageView, source: ImageSource, radius: Int, @DrawableRes placeholder: Int, @DrawableRes error: Int, onFailure: (() -> Unit)?) {
        loadWithCallbacks(view, source, radius, placeholder = placeholder, error = error, onFailure = onFailure)
    }

    @JvmStatic
    @JvmOverloads
    fun loadWithCallbacks(
        view: ImageView,
        source: ImageSource,
        radius: Int,
        @DrawableRes placeholder: Int = UNSET,
        @DrawableRes error: Int = UNSET,
        onFailure: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // A radius at or below UNSET, such as 0, gets no corner transformation and has transforms
        // removed; a radius of 8 takes the lower branch with CornerRadiusTransformation(8).
        if (radius <= UNSET) {
            val options = Glide.with(view)
                .load(resolveSource(source, view.context))
                .applyTransition(view)
                .dontTransform()
            options.applyPlaceholders(placeholder, error)
                .applyListeners(onFailure, onSuccess)
                .into(QWBoundedImageViewTarget(view))
            return
        }
        // Unlike the circle path, centerCrop here follows the view's scaleType through
        // applyTransition's default.
        val options = Glide.with(view)
            .load(resolveSource(source, view.context))
            .applyTransition(view)
            .transform(CornerRadiusTransformation(radius))
        options.applyPlaceholders(placeholder, error)
            .applyListeners(onFailure, onSuccess)
            .into(QWBoundedImageViewTarget(view))
    }

    /**
     * The default reads the view's scaleType when called, so only CENTER_CROP views get the
     * centerCrop strategy unless the caller passes it.
     */
    private fun RequestBuilder<Drawable>.applyTransition(
        view: ImageView,
        centerCrop: Boolean = view.scaleType == ImageView.ScaleType.CENTER_CROP
    ): RequestBuilder<Drawable> = downsample(QWBoundedImageViewTarget.Companion().strategyFor(centerCrop))

    private fun RequestBuilder<Drawable>.applyPlaceholders(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ): RequestBuilder<Drawable> {
        var options = this
        // Each builder call returns a builder that must be reassigned; a value of 0 skips the call
        // and leaves Glide's default in place.
        if (placeholder != UNSET) options = options.placeholder(placeholder)
        if (error != UNSET) options = options.error(error)
        return options
    }

    private fun RequestBuilder<Drawable>.applyListeners(
        onFailure: (() -> Unit)?,
        onSuccess: (() -> Unit)?
    ): RequestBuilder<Drawable> {
        // No listener is attached when both callbacks are null, so the builder is returned
        // untouched.
        if (onFailure == null && onSuccess == null) return this
        return listener(CallbackListener(onFailure, onSuccess))
    }

    /**
     * Adapts the optional no-argument callbacks to Glide's listener; neither callback receives the
     * exception, the model or the drawable.
     */
    private class CallbackListener(
        private val onFailure: (() -> Unit)?,
        private val onSuccess: (() -> Unit)?
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onFailure?.invoke()
            // Returning false lets Glide still deliver the failure to the target, so a configured
            // error drawable is still shown.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onSuccess?.invoke()
            // Returning false lets Glide still set the resource on the target as usual.
            return false
        }
    }

    /** 根据来源解析 Glide 加载模型，自动注册静态图片解码器。 */
    fun resolveSource(source: ImageSource, context: Context): Any {
        // Runs on every resolution, so each load that goes through here has the decoder registered
        // before Glide sees the model.
        QWStaticImageDecoder.INSTANCE.ensureRegistered(context)
        // Only a LocalFile flagged staticImageOnly is converted; every other source falls through
        // to resolveModel.
        if (source is ImageSource.LocalFile && source.staticImageOnly) {
            return QWStaticImageDecoder.INSTANCE.toStaticFile(context, source.file)
        }
        return resolveModel(source)
    }

    fun resolveModel(source: ImageSource): Any = when (source) {
        is ImageSource.Remote -> {
            // A Remote with a cacheKey becomes a UrlCacheKey, so Glide fetches url but caches
            // under the key; without a cacheKey the plain url string is the model.
            val cacheKey = source.cacheKey
            val url = source.url
            if (cacheKey != null) UrlCacheKey(url, cacheKey) else url
        }
        is ImageSource.LocalFile -> source.file
        is ImageSource.Content -> source.uri
        is ImageSource.Bytes -> source.bytes
        else -> error("unknown image source $source")
    }

    /**
     * 基础缓存 key 到原图缓存 key 的转换：在基础 key 后追加 `#original`。
     *
     * @param key 基础缓存 key
     * @return 原图缓存 key
     */
    fun toOriginalKey(key: String): String = "${key}#original"

    /**
     * 创建带可选圆角、并在就绪后播放动图的加载任务，不立即开始下载。
     */
    fun createThumbnailRequest(
        context: Context,
        source: ImageSource,
        cornerRadius: Int,
        size: Int,
        onFailed: (LoadJob) -> Unit,
        onReady: (LoadJob, Drawable) -> Unit,
        onCleared: (LoadJob) -> Unit
    ): LoadJob {
        // Because animateOnReady is set below, the target starts a returned Animatable while the
        // lifecycle is running; a cornerRadius at or below 0 adds no rounding.
        val requestManager = Glide.with(context)
        val actualSource = resolveSource(source, context)
        return GlideDrawableRequest(
            requestManager = requestManager,
            model = actualSource,
            cacheOnly = false,
            cornerRadius = cornerRadius,
            animateOnReady = true,
            size = size,
            onCleared = onCleared,
            onFailed = onFailed,
            onReady = onReady
        )
    }

    /** 创建文件下载请求，并在具体文件加载就绪后通知调用方。 */
    fun createFileRequestFromString(
        context: Context,
        url: String,
        onCleared: (LoadJob) -> Unit,
        onLoaded: (LoadJob, File) -> Unit
    ): LoadJob = FileLoadJob(
        Glide.with(context),
        UrlCacheKey(BASE_URL, url),
        true,
        onCleared,
        onLoaded
    )

    /** 创建文件下载请求，并在具体文件加载就绪后通知调用方。 */
    fun createFileRequest(
        context: Context,
        source: ImageSource,
        onCleared: (LoadJob) -> Unit,
        onLoaded: (LoadJob, File) -> Unit
    ): LoadJob {
        // Maps the source with resolveModel only, so the decoder is not registered and
        // staticImageOnly has no effect here.
        val model = resolveModel(source)
        return FileLoadJob(
            Glide.with(context),
            model,
            false,
            onCleared,
            onLoaded
        )
    }

    /** 沿 ContextWrapper 链查找 Activity，判断其是否正在结束或已销毁。 */
    private fun isActivityDestroyed(context: Context): Boolean {
        // Unwraps base contexts until an Activity turns up; a context that is not a ContextWrapper
        // ends the walk with false.
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current.isFinishing || current.isDestroyed
            }
            val baseContext = current.baseContext
            // The walk stops when a wrapper reports itself as its own base, which would otherwise
            // loop forever.
            if (baseContext === current) return false
            current = baseContext
        }
        return false
    }

    // ── GlideDrawableRequest：获取 Drawable ─────────────────────────

    /** 按需创建的加载任务，调用 [start] 时才开始加载。 */
    class GlideDrawableRequest internal constructor(
        private val requestManager: RequestManager,
        private val model: Any,
        private val cacheOnly: Boolean = false,
        private val cornerRadius: Int = UNSET,
        private val animateOnReady: Boolean = false,
        size: Int = DEFAULT_SIZE,
        width: Int = size,
        height: Int = size,
        private val onCleared: (LoadJob) -> Unit = {},
        private val onFailed: (LoadJob) -> Unit,
        private val onReady: (LoadJob, Drawable) -> Unit
    ) : LoadJob {
        // start runs only once, and close can be called repeatedly; after release, start does
        // nothing and the target's ready and failed callbacks are ignored.
        private var started = false
        private var released = false
        // Follows the lifecycle events the target receives: onStop clears it and onStart sets it,
        // so a newly ready animation starts only while it is true.
        private var running = true
        // Holds the Animatable from the latest ready resource so it can be stopped when a new one
        // arrives, on stop or on clear.
        private var animatable: Animatable? = null

        override fun start() {
            if (started || released) return
            started = true
            var options = requestManager.load(model)
            // A ByteArray model is cached on disk only as source data and never goes into the
            // memory cache.
            options = if (model is ByteArray) {
                // byte[] 模型不走内存缓存
                options
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
            } else {
                options
            }
            // onlyRetrieveFromCache(true) turns a cache miss into onLoadFailed instead of a fetch.
            options = options
                .timeout(TIMEOUT_MS)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .dontAnimate()
                .onlyRetrieveFromCache(cacheOnly)
            if (cornerRadius > UNSET) {
                // optionalTransform applies the corners only when the decoded resource type
                // supports the transformation, and otherwise skips it without failing.
                options = options.optionalTransform(CornerRadiusTransformation(cornerRadius))
            }
            // 只查缓存时未命中属于正常情况，不记录失败诊断。
            val finalRequest = if (cacheOnly) options else {
                options.listener(RemoteFailureDiagnostics)
            }
            // Loading begins only when the request is put into the target, which is why close
            // clears nothing when start was never called.
            finalRequest.into(target)
        }

        override fun close() {
            if (released) return
            released = true
            if (started) {
                // Clearing triggers the target's onLoadCleared, which stops any animation and
                // calls onCleared.
                requestManager.clear(target)
            }
        }

        // 空实现；释放通过 [close] 完成，且 [close] 可重复调用。
        @ExperimentalApi
        override fun onDestroy() {}

        // Although written after start and close, this property is initialized during
        // construction, before either can run. With size 2000 and the default width and height,
        // the target is 1024 x 1024.
        private val target = object : CustomTarget<Drawable>(width.coerceIn(1, DEFAULT_SIZE), height.coerceIn(1, DEFAULT_SIZE)) {
            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                // released is checked again after onReady because onReady may call close on this
                // job.
                if (released) return
                onReady(this@GlideDrawableRequest, resource)
                if (released || !animateOnReady) return
                // The previous animation is stopped before its reference is replaced.
                animatable?.stop()
                animatable = resource as? Animatable
                if (running) {
                    animatable?.start()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Has no released check, so the caller's onCleared still fires for the clear that
                // close issues.
                animatable?.stop()
                animatable = null
                onCleared(this@GlideDrawableRequest)
            }

            override fun onStop() {
                running = false
                animatable?.stop()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (released) return
                onFailed(this@GlideDrawableRequest)
            }

            override fun onStart() {
                // running is updated even after release so it stays in step with the lifecycle;
                // only the restart is skipped.
                running = true
                if (released) return
                animatable?.start()
            }
        }
    }

    // ── RemoteFailureDiagnostics：加载失败诊断 ──────────────────────
    //
    // 记录图片加载失败的根因类型、数量、首个根因的 cause 以及 HTTP 状态码。
    object RemoteFailureDiagnostics : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // A null exception counts as no root causes, which logs cause "unknown", cause_count
            // 0, detail "none" and http_status 0.
            val rootCauses = e?.rootCauses ?: emptyList()
            // With seven root causes, the first five class names are joined by commas and
            // cause_count is 7; http_status comes from the first HttpException among all seven.
            Log.warn(
                "image load failed",
                "image_loading",
                mapOf(
                    "cause" to rootCauses.take(MAX_ROOT_CAUSES).joinToString(",") { it.javaClass.simpleName }.ifEmpty { "unknown" },
                    "cause_count" to rootCauses.size,
                    "detail" to (rootCauses.firstOrNull()?.cause?.javaClass?.simpleName ?: "none"),
                    "http_status" to (rootCauses.filterIsInstance<HttpException>().firstOrNull()?.statusCode ?: 0)
                )
            )
            // Returning false keeps Glide's normal failure handling, so the target's onLoadFailed
            // still runs.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // Success is neither logged nor intercepted; returning false lets the target receive
            // the resource.
            return false
        }
    }

    /**
     * 缓存 key 与网络 URL 不同的 Glide URL 模型。
     *
     * @param url 实际请求的网络 URL
     * @param cacheKey 用于缓存的 key
     */
    class UrlCacheKey(private val url: String, private val cacheKey: String) : GlideUrl(url) {
        /**
         * Glide keys its caches by this value instead of the URL, so two different URLs with the
         * same cacheKey share cache entries.
         */
        override fun getCacheKey(): String = cacheKey

        override fun equals(other: Any?): Boolean {
            // Equality compares both fields, so two models with the same cacheKey but different
            // URLs remain distinct models.
            if (other !is UrlCacheKey) return false
            return url == other.url && cacheKey == other.cacheKey
        }

        override fun hashCode(): Int {
            // Combines the same two fields that equals compares, so equal models always produce
            // equal hashes.
            return 31 * url.hashCode() + cacheKey.hashCode()
        }
    }
}
