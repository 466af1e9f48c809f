/*
 * Builds and starts Glide image requests for URLs, app resources, and in-memory or on-disk images,
 * and shares one process-wide instance through getInstance. Most entry points pass through
 * loadWithScheme, which sorts a URL by protocol, wraps it in the model Glide loads, registers
 * listeners, and adds an optional cache-only thumbnail. buildOptions turns the caller's
 * ImageRequestOptions into Glide RequestOptions: base downsampling, a size picked by resolveSize
 * from the shared sizeStrategy, and a transformation. View loads hand the builder to a view target
 * and fill in a scale-type transform. Background preloads keep their Glide targets in
 * drawableCache by URL until they finish or removeCached cancels them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.magicmedia.R;
import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap.DDBazier;
import com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap.DDCropTransformation;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.CacheRequestParamModel;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.HttpRequestParamModel;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.LwpRequestParamModel;
import com.alibaba.dingtalk.magicmedia.image.glide.target.DDViewTargetFactory;
import com.alibaba.dingtalk.magicmedia.image.model.ImageSizeStrategy;
import com.alibaba.dingtalk.magicmedia.image.request.ImageRequestOptions;
import com.alibaba.dingtalk.magicmedia.image.request.RequestEventManager;
import com.alibaba.dingtalk.magicmedia.image.request.RequestInterceptor;
import com.alibaba.dingtalk.magicmedia.track.ImageTrack;
import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;
import com.alibaba.dingtalk.magicmedia.utils.ImageRequestUtils;
import com.alibaba.dingtalk.magicmedia.utils.ImageTools;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.request.OutInputStream;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

public class ImageRequestManager {

    public static final String TAG = "ImageRequestManager";
    /**
     * Video frame time in microseconds, the unit Glide's frame option uses; 5,000,000 picks the
     * frame five seconds into a video.
     */
    public static final long FRAME_TIME_US = 5000000L;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    public static volatile ImageRequestManager INSTANCE = null;

    /**
     * Maps a URL to the Glide target of its running preload from loadAndCache. It is null until
     * loadAndCache first stores a target, so every reader checks for null.
     */
    public Map<String, Target<Drawable>> drawableCache = null;
    /**
     * Fallback size strategy for resolveSize, used when a request sets none of its own;
     * setSizeStrategy changes it for later requests only.
     */
    public ImageSizeStrategy sizeStrategy = ImageSizeStrategy.DEFAULT;
    /**
     * Base downsampling for every options object this class builds, including thumbnails and
     * cacheByType preloads.
     */
    public DownsampleStrategy downsampleStrategy = DownsampleStrategy.CENTER_INSIDE;

    /**
     * Layers the options in a fixed order: base downsampling, then the caller's own options, then
     * an override size, then at most one transformation. Later steps win over earlier ones. With
     * null imageOptions only the downsampling is returned.
     */
    public final RequestOptions buildOptions(@NonNull Context context, @Nullable ImageRequestOptions imageOptions) {
        RequestOptions requestOptions = RequestOptions.downsampleOf(this.downsampleStrategy);
        if (imageOptions != null) {
            requestOptions = requestOptions.apply(imageOptions);
            ImageProperty.ImageSize size = this.resolveSize(imageOptions, this.sizeStrategy);
            // Applies the size only if the resolved width and height pass the HashUtils4 size
            // check; otherwise any override already in imageOptions stands.
            if (size != null && HashUtils4.isValidSize(size.getWidth(), size.getHeight())) {
                requestOptions = requestOptions.override(size.getWidth(), size.getHeight());
            }

            ImageProperty.TransformType transformType = imageOptions.getTransformType();
            // With no explicit transform type, one is derived from the display mode.
            if (transformType == null || ImageProperty.TransformType.UN_SET == transformType) {
                transformType = ImageTools.getTransformType(imageOptions.getDisplayMode());
            }

            BitmapTransformation transformation = null;
            // There is no default branch, so any other type leaves transformation null and falls
            // through to the one-side-fixed check below.
            switch (transformType) {
                case BAZIER:
                    transformation = new DDBazier();
                    break;
                case CROP:
                    transformation = new DDCropTransformation(0, 0);
                    break;
                case CIRCLE:
                    transformation = new CircleCrop();
                    break;
                case ROUND_RECT:
                    int radius = imageOptions.getRoundedRectRadius();
                    // The radius is given in dip and becomes pixels here for the current screen
                    // density.
                    transformation = new RoundedCorners(ImageTools.dipToPx(context, radius));
            }

            if (transformation == null) {
                // These read the override from the merged options, so they reflect both the
                // caller's override and the size applied above. -2147483648 is Integer.MIN_VALUE,
                // Glide's original-size marker.
                int width = requestOptions.getOverrideWidth();
                int height = requestOptions.getOverrideHeight();
                // Only one side is fixed: crop long images from the top, otherwise center crop to 16:9
                if (imageOptions.isJustCutImage() && width != height && (height == -2147483648 || width == -2147483648)) {
                    if (height == -2147483648) {
                        transformation = new DDCropTransformation(0, 0, DDCropTransformation.CropType.TOP);
                    } else if (width == -2147483648) {
                        DDCropTransformation centerCrop = new DDCropTransformation(0, 0, DDCropTransformation.CropType.CENTER);
                        centerCrop.ratioType = DDCropTransformation.WHRatioType.RATIO_16_9;
                        transformation = centerCrop;
                    }
                }
            }

            if (transformation != null) {
                return requestOptions.transform(transformation);
            }
        }

        return requestOptions;
    }

    /**
     * Stops a preload that loadAndCache is still tracking: the target leaves the map and Glide
     * clears it, which cancels the request and frees its resources. Empty URLs and untracked URLs
     * do nothing.
     */
    public void removeCached(String url) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, Target<Drawable>> cache = this.drawableCache;
            if (cache != null) {
                Target<Drawable> future = cache.remove(url);
                if (future != null) {
                    Glide.with(Doraemon.getContext()).clear(future);
                }
            }
        }
    }

    /**
     * Fetches url at original size, then stores the result under key instead of url. The success
     * callback sends the drawable to cacheDrawable with CacheType.ALL, so both a 120-pixel
     * thumbnail and a full-size entry are preloaded. Progress, error and state callbacks are
     * ignored.
     */
    public void preload(final String key, String url) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            // override(Integer.MIN_VALUE) asks Glide for the original size, so the cached copy is
            // not cut down to a view.
            ImageRequestOptions imageOptions = (ImageRequestOptions) ImageRequestOptions.withPriority(Priority.NORMAL).override(-2147483648);
            RequestBuilder builder = loadWithScheme(Doraemon.getContext(), url, imageOptions, null, new ImageEventListener2() {
                public void onProgress(Object model, int progress) {
                }

                public void onError(Object model, int code, String message) {
                }

                public void onSuccess(Object model, Drawable drawable) {
                    MagicMediaLog.logInfo("ImageRequestManager", "Drawable ready");
                    ImageRequestManager.this.cacheDrawable(key, drawable, ImageProperty.CacheType.ALL);
                }

                public void onProcessState(Object model, int state) {
                }
            }, null);
            // loadWithScheme returns null for a scheme it cannot handle, so nothing is started
            // then.
            if (builder != null) {
                builder.preload();
            }

        }
    }

    /**
     * Precedence: the per-request strategy beats the strategy argument. Within a strategy, the
     * override type beats the override size, which beats imageOptions.k/j. With no options, or no
     * strategy from either source, ImageProperty.UNSET_SIZE is returned.
     */
    public final ImageProperty.ImageSize resolveSize(ImageRequestOptions imageOptions, ImageSizeStrategy strategy) {
        if (imageOptions != null) {
            ImageSizeStrategy sizeStrategy = imageOptions.getSizeStrategy();
            if (sizeStrategy != null) {
                strategy = sizeStrategy;
            }

            if (strategy != null) {
                ImageProperty.Type type = imageOptions.getOverrideType();
                return type == null ?
                        (imageOptions.getOverrideSize() == null ? strategy.getSize(imageOptions.getOverrideWidth(), imageOptions.getOverrideHeight()) :
                                strategy.getSize(imageOptions.getOverrideSize().getWidth(), imageOptions.getOverrideSize().getHeight())) : strategy.getSizeByType(type);
            }
        }

        return ImageProperty.UNSET_SIZE;
    }

    /**
     * Synchronous read from the cache only: it blocks the calling thread on the Glide future,
     * re-encodes the image as JPEG, and returns it as a stream. Returns null for an empty URL, an
     * unhandled scheme, a cache miss or failure, an interrupt, or a drawable that is neither a
     * BitmapDrawable nor a GifDrawable.
     */
    public RequestInputStream loadImageStream(String url) {
        if (!TextUtils.isEmpty(url)) {
            // onlyRetrieveFromCache makes a miss fail instead of hitting the network, and
            // DiskCacheStrategy.NONE stops this read from writing anything new to disk.
            ImageRequestOptions imageOptions = (ImageRequestOptions) ((ImageRequestOptions) ((ImageRequestOptions) ImageRequestOptions.withJustFromCache(true)
                    .override(-2147483648)).diskCacheStrategy(DiskCacheStrategy.NONE)).onlyRetrieveFromCache(true);
            RequestBuilder builder = loadWithScheme(Doraemon.getContext(), url, imageOptions, null, null, null);
            if (builder != null) {
                FutureTarget futureTarget = null;
                try {
                    futureTarget = builder.submit();
                    Drawable drawable = (Drawable) futureTarget.get();
                    Bitmap bitmap = null;
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else if (drawable instanceof GifDrawable) {
                        // For an animated GIF only the first frame is returned.
                        bitmap = ((GifDrawable) drawable).getFirstFrame();
                    }

                    if (bitmap != null) {
                        ByteArrayOutputStream outputStream = null;

                        OutInputStream inputStream;
                        try {
                            outputStream = new ByteArrayOutputStream();
                            // Quality 100 keeps JPEG loss low, but any transparency is lost. The
                            // bitmap must be compressed here, before the finally block below
                            // clears the target and Glide may reuse the bitmap.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            inputStream = OutInputStream.fromBytes(outputStream.toByteArray());
                            return inputStream;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Clearing hands the loaded resource back to Glide; it runs on success and
                    // failure alike, once the bytes have been copied.
                    if (futureTarget != null) {
                        Glide.with(Doraemon.getContext()).clear(futureTarget);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Lazy singleton. The second null check inside the lock stops two threads that both saw null
     * from creating two instances.
     */
    public static ImageRequestManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ImageRequestManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageRequestManager();
                }
            }
        }

        return INSTANCE;
    }

    public ImageSizeStrategy getSizeStrategy() {
        return this.sizeStrategy;
    }

    /**
     * Only builds the request: the returned builder runs once the caller calls preload, submit or
     * into. Without caller options the request uses LOW priority. It returns null for an empty URL
     * or a null context.
     */
    public RequestBuilder<Drawable> preloadImage(Context context, String url,
                                                         @Nullable ImageRequestOptions imageOptions) {
        if (!TextUtils.isEmpty(url) && context != null) {
            MagicMediaLog.logDebug("ImageRequestManager", "preload :" + url.hashCode());
            return this.loadUrl(context, url, imageOptions == null ? ImageRequestOptions.withPriority(Priority.LOW) : imageOptions);
        }
        return null;
    }

    /**
     * Bundled resources skip the disk cache, and the caller's listener is wrapped by
     * RequestEventManager.createViewListener.
     */
    public final RequestBuilder<Drawable> loadResource(@NonNull Context context, int res,
                                                               @Nullable ImageRequestOptions imageOptions,
                                                               @Nullable ImageEventListener2 listener) {
        RequestOptions requestOptions = this.buildOptions(context, imageOptions).diskCacheStrategy(DiskCacheStrategy.NONE);
        return Glide.with(context).load(res).listener(RequestEventManager.createViewListener(listener)).apply(requestOptions);
    }

    public final RequestBuilder<Drawable> loadUrl(@NonNull Context context, String url,
                                                          @NonNull ImageRequestOptions imageOptions) {
        return this.loadWithScheme(context, url, imageOptions, null, null, null);
    }

    /**
     * Returns a builder that is not started, or null when url is empty, its scheme is unknown, or
     * a media-store URI cannot be parsed. It writes the protocol code into stateModel (1
     * HTTP/HTTPS, 2 LWP, 3 local path or file, 4 data URI, 5 cache, 6 store image, 7 store video),
     * sets holder.result to the model Glide will load, and registers listener against that model
     * where the branch does so.
     */
    public final RequestBuilder<Drawable> loadWithScheme(@NonNull Context context,
                                                                 String url,
                                                                 @NonNull ImageRequestOptions imageOptions,
                                                                 @Nullable ImageStateModel stateModel,
                                                                 @Nullable ImageEventListener2 listener,
                                                                 @Nullable ResultHolder holder) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            RequestBuilder builder = null;
            RequestListener<Drawable> loadListener = null;
            RequestOptions requestOptions = this.buildOptions(context, imageOptions);
            // Only the LWP, HTTP/HTTPS and CACHE branches read this flag.
            boolean withThumbnail = imageOptions.isThumbnailLoad();
            switch (ImageRequestUtils.getProtocolType(url)) {
                case LWP:
                    if (stateModel != null) {
                        stateModel.protocol = 2;
                    }

                    LwpRequestParamModel lwpModel = new LwpRequestParamModel();
                    // The LWP model's fields are filled from option getters as they stand here;
                    // its appKey holds the whole URL.
                    lwpModel.enabled = imageOptions.isHugePic();
                    lwpModel.headers = imageOptions.getExtras();
                    lwpModel.params = imageOptions.getHeaders();
                    lwpModel.cacheable = imageOptions.isUseWebp();
                    lwpModel.tag = imageOptions.getPerfTag();
                    lwpModel.appKey = url;
                    lwpModel.stateModel = stateModel;
                    if (holder != null) {
                        holder.result = lwpModel;
                    }

                    if (listener != null) {
                        // Binds the listener to this exact model object, so progress for the model
                        // can be sent to the right caller.
                        RequestInterceptor.register(lwpModel, listener);
                    }

                    requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    loadListener = RequestEventManager.createImageListener(listener);
                    RequestBuilder<Drawable> lwpBuilder = Glide.with(context).load(lwpModel);
                    if (withThumbnail) {
                        builder = this.loadThumbnail(context, url);
                    }

                    // When no thumbnail was asked for, builder is still null here, so the main
                    // request gets no thumbnail.
                    builder = lwpBuilder.thumbnail(builder);
                    break;
                case HTTPS:
                case HTTP:
                    if (stateModel != null) {
                        stateModel.protocol = 1;
                    }

                    // Headers.DEFAULT is used when the map is null or empty. Entries with an empty name
                    // or a null value are dropped, not sent.
                    Headers headers = Headers.DEFAULT;
                    if (imageOptions.getHeaders() != null) {
                        Map<String, String> headerMap = imageOptions.getHeaders();
                        if (!headerMap.isEmpty()) {
                            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();

                            for (String name : headerMap.keySet()) {
                                if (!TextUtils.isEmpty(name)) {
                                    String value = headerMap.get(name);
                                    if (value != null) {
                                        headersBuilder.addHeader(name, value);
                                    }
                                }
                            }

                            headers = headersBuilder.build();
                        }
                    }

                    HttpRequestParamModel httpModel = new HttpRequestParamModel();
                    // GlideUrl combines the URL and headers; a different header set makes a
                    // different GlideUrl.
                    httpModel.request = new GlideUrl(url, headers);
                    httpModel.url = imageOptions.getPerfTag();
                    httpModel.stateModel = stateModel;
                    if (holder != null) {
                        holder.result = httpModel;
                    }

                    if (listener != null) {
                        RequestInterceptor.register(httpModel, listener);
                    }

                    requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    loadListener = RequestEventManager.createRequestListener(listener);
                    RequestBuilder<Drawable> httpBuilder = Glide.with(context).load(httpModel);
                    if (withThumbnail) {
                        builder = this.loadThumbnail(context, url);
                    }

                    builder = httpBuilder.thumbnail(builder);
                    break;
                case DATA_URI:
                    if (stateModel != null) {
                        stateModel.protocol = 4;
                    }

                    if (holder != null) {
                        holder.result = url;
                    }

                    // Data URIs and local files are only stored in the disk cache in decoded form
                    // (RESOURCE); network loads above use AUTOMATIC.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    loadListener = RequestEventManager.createViewListener(listener);
                    builder = Glide.with(context).load(url);
                    break;
                case LOCAL_PATH:
                    if (stateModel != null) {
                        stateModel.protocol = 3;
                    }

                    // LOCAL_PATH treats url as a plain file path, while FILE below parses it as a
                    // URI that already has its scheme.
                    Uri localUri = Uri.fromFile(new File(url));
                    if (holder != null) {
                        holder.result = localUri;
                    }

                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    loadListener = RequestEventManager.createViewListener(listener);
                    builder = Glide.with(context).load(localUri);
                    break;
                case FILE:
                    if (stateModel != null) {
                        stateModel.protocol = 3;
                    }

                    Uri fileUri = Uri.parse(url);
                    if (holder != null) {
                        holder.result = fileUri;
                    }

                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    loadListener = RequestEventManager.createViewListener(listener);
                    builder = Glide.with(context).load(fileUri);
                    break;
                case STORE_IMAGE:
                    // For media-store URLs the fragment holds the media ID and the path holds a
                    // file path; both are read below.
                    Uri imageUri = ImageRequestUtils.parseUri(url);
                    if (imageUri == null) {
                        MagicMediaLog.logError("ImageRequestManager", StringUtils.getAppendString("Invalid url:", url));
                        return null;
                    }

                    if (stateModel != null) {
                        stateModel.protocol = 6;
                    }

                    String imageFragment = imageUri.getFragment();
                    String imagePath = imageUri.getPath();
                    if (!TextUtils.isEmpty(imagePath)) {
                        File imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            Uri imageFileUri = Uri.fromFile(imageFile);
                            // If the file at the URI's path exists, a request for it is built with
                            // the caller's listener and options; it only runs as the error
                            // fallback set up below.
                            builder = Glide.with(context).load(imageFileUri).listener(RequestEventManager.createViewListener(listener)).apply(requestOptions);
                        }
                    }

                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    // Example: fragment 42 gives the images EXTERNAL_CONTENT_URI followed by /42.
                    // This content URI is loaded first, and the file request above runs only if it
                    // fails; with no such file the fallback is null and there is none.
                    Uri imageContentUri = Uri.parse(StringUtils.getAppendString(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), "/", imageFragment));
                    if (holder != null) {
                        holder.result = imageContentUri;
                    }

                    // The outer content-URI request gets an empty listener, so only the fallback
                    // reports to the caller's listener.
                    loadListener = RequestEventManager.createEmptyListener();
                    builder = Glide.with(context).load(imageContentUri).error(builder);
                    break;
                case STORE_VIDEO:
                    Uri videoUri = ImageRequestUtils.parseUri(url);
                    if (videoUri == null) {
                        MagicMediaLog.logError("ImageRequestManager", StringUtils.getAppendString("Invalid url:", url));
                        return null;
                    }

                    if (stateModel != null) {
                        stateModel.protocol = 7;
                    }

                    String videoFragment = videoUri.getFragment();
                    String videoPath = videoUri.getPath();
                    if (!TextUtils.isEmpty(videoPath)) {
                        // Video options are a copy of the shared options with the 5-second frame
                        // added, so the shared requestOptions never carries the frame option.
                        RequestOptions videoOptions = requestOptions.clone().frame(FRAME_TIME_US).apply(requestOptions);
                        if (FileUtils3.fileExists(videoPath)) {
                            builder = Glide.with(context).load(videoPath).listener(RequestEventManager.createViewListener(listener)).apply(videoOptions);
                        }
                    }

                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Uri videoContentUri = Uri.parse(StringUtils.getAppendString(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString(), "/", videoFragment));
                    if (holder != null) {
                        holder.result = videoContentUri;
                    }

                    loadListener = RequestEventManager.createEmptyListener();
                    // As for store images, the content URI built from the fragment goes first, and
                    // the path-based video frame request runs only on error.
                    builder = Glide.with(context).load(videoContentUri).error(builder);
                    break;
                case CACHE:
                    if (stateModel != null) {
                        stateModel.protocol = 5;
                    }

                    // onlyRetrieveFromCache makes a cache-scheme URL fail on a miss instead of
                    // fetching anything.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).onlyRetrieveFromCache(true);
                    CacheRequestParamModel cacheModel = new CacheRequestParamModel(url);
                    if (holder != null) {
                        holder.result = cacheModel;
                    }

                    loadListener = RequestEventManager.createViewListener(listener);
                    RequestBuilder<Drawable> cacheBuilder = Glide.with(context).load(cacheModel);
                    if (withThumbnail) {
                        builder = this.loadThumbnail(context, url);
                    }

                    builder = cacheBuilder.thumbnail(builder);
                    break;
                default:
                    // Builder stays null, so the method returns null for this URL.
                    MagicMediaLog.logError("ImageRequestManager", StringUtils.getAppendString("Invalid scheme:", url));
            }

            // The listener and options are attached last, to the outermost request only; fallback
            // requests keep the ones given when they were built.
            return builder != null ? builder.listener(loadListener).apply(requestOptions) : builder;
        }
    }

    /**
     * A small, quick preview read from the cache only: 120 pixels, IMMEDIATE priority, no disk
     * writes, and a miss fails without error callbacks. The 120-pixel size matches the thumbnails
     * cacheByType stores.
     */
    public final RequestBuilder<Drawable> loadThumbnail(@NonNull Context context, @NonNull String url) {
        RequestOptions thumbnailOptions = RequestOptions.downsampleOf(this.downsampleStrategy).priority(Priority.IMMEDIATE).override(120).diskCacheStrategy(DiskCacheStrategy.NONE).onlyRetrieveFromCache(true);
        CacheRequestParamModel model = new CacheRequestParamModel(url);
        return Glide.with(context).load(model).listener(RequestEventManager.createEmptyListener()).apply(thumbnailOptions);
    }

    /**
     * Starts a background preload of url and tracks its Glide target in drawableCache so
     * removeCached can cancel it. The wrapping listener removes the entry on success or error,
     * then forwards every callback to the caller's listener. Without caller options it uses NORMAL
     * priority.
     */
    public void loadAndCache(final String url, @Nullable ImageRequestOptions imageOptions,
                             @Nullable final ImageEventListener2 listener) {
        if (!TextUtils.isEmpty(url)) {
            Context context = Doraemon.getContext();
            if (context != null) {
                if (imageOptions == null) {
                    imageOptions = ImageRequestOptions.withPriority(Priority.NORMAL);
                }

                final ResultHolder holder = new ResultHolder();
                RequestBuilder builder = loadWithScheme(context, url, imageOptions,
                        ImageTrack.createErrorModel(2, url), new ImageEventListener2() {
                            public void onProgress(Object model, int progress) {
                                if (listener != null) {
                                    listener.onProgress(model, progress);
                                }

                            }

                            public void onError(Object model, int code, String message) {
                                Map<String, Target<Drawable>> cache = ImageRequestManager.this.drawableCache;
                                if (cache != null) {
                                    cache.remove(url);
                                }

                                if (listener != null) {
                                    listener.onError(model, code, message);
                                }

                            }

                            public void onSuccess(Object model, Drawable drawable) {
                                Map<String, Target<Drawable>> cache = ImageRequestManager.this.drawableCache;
                                if (cache != null) {
                                    cache.remove(url);
                                }

                                if (listener != null) {
                                    listener.onSuccess(model, drawable);
                                }

                            }

                            public void onProcessState(Object model, int state) {
                                if (listener != null) {
                                    listener.onProcessState(model, state);
                                }

                            }
                        }, holder);
                Target future = null;
                if (builder != null) {
                    // Posts state 2 for the loaded model to the UI thread before the load starts;
                    // holder.result was filled in by loadWithScheme above.
                    CallbackUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (listener != null) {
                                listener.onProcessState(holder.result, 2);
                            }

                        }
                    });
                    future = builder.preload();
                }

                if (future != null) {
                    Map<String, Target<Drawable>> cache = this.drawableCache;
                    // The map is created on the first tracked preload and kept from then on.
                    if (cache == null) {
                        cache = new ConcurrentHashMap<>();
                        this.drawableCache = cache;
                    }

                    cache.put(url, future);
                    Request request = future.getRequest();
                    // The request may already have finished, for example from a memory-cache hit,
                    // and its callback may have removed the URL before the put above. Removing it
                    // again here stops a finished target from lingering in the map.
                    if (request == null || !request.isRunning()) {
                        cache.remove(url);
                    }
                }
            }
        }

    }

    /**
     * Preloads an in-memory image into Glide's disk cache in decoded form. ALL stores both a
     * 120-pixel IMMEDIATE thumbnail and a full-size NORMAL copy, AS_THUMB stores only the
     * thumbnail, and AS_SOURCE stores only the full-size copy. Any other type, a null entry or a
     * null type starts nothing.
     */
    public final void cacheByType(CacheEntry entry, ImageProperty.CacheType type) {
        if (entry != null && type != null) {
            RequestOptions sourceOptions = null;
            RequestOptions thumbOptions = null;
            switch (type) {
                case ALL:
                    RequestOptions allThumbOptions = RequestOptions.downsampleOf(this.downsampleStrategy).priority(Priority.IMMEDIATE).override(120).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    RequestOptions allSourceOptions = RequestOptions.downsampleOf(this.downsampleStrategy).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    thumbOptions = allThumbOptions;
                    sourceOptions = allSourceOptions;
                    break;
                case AS_THUMB:
                    thumbOptions = RequestOptions.downsampleOf(this.downsampleStrategy).priority(Priority.IMMEDIATE).override(120).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    break;
                case AS_SOURCE:
                    sourceOptions = RequestOptions.downsampleOf(this.downsampleStrategy).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }

            if (thumbOptions != null) {
                // The thumbnail goes first, so with ALL the small copy is requested ahead of the
                // full one; the null listener means no caller is told of the result.
                Glide.with(Doraemon.getContext()).load(entry).listener(RequestEventManager.createViewListener(null)).apply(thumbOptions).preload();
            }

            if (sourceOptions != null) {
                Glide.with(Doraemon.getContext()).load(entry).listener(RequestEventManager.createViewListener(null)).apply(sourceOptions).preload();
            }

        }
    }

    /**
     * Picks one source in order: bitmap, then a non-empty byte array, then a path. Example: bitmap
     * null, bytes of length 0, and a non-empty path gives a path entry. Bytes of length 0 with an
     * empty path pass the first check but leave entry null, so cacheByType does nothing.
     */
    public void cacheImage(String url, Bitmap bitmap, byte[] bytes, String path, ImageProperty.CacheType type) {
        if (!TextUtils.isEmpty(url) && (bitmap != null || bytes != null || !TextUtils.isEmpty(path))) {
            CacheEntry entry = null;
            if (bitmap != null) {
                entry = new CacheEntry(url, bitmap);
            } else if (bytes != null && bytes.length > 0) {
                entry = new CacheEntry(url, bytes);
            } else if (!TextUtils.isEmpty(path)) {
                entry = new CacheEntry(url, path);
            }

            this.cacheByType(entry, type);
        }

    }

    /**
     * Wraps the drawable in a CacheEntry keyed by url and caches it by type; an empty url or a
     * null drawable is ignored.
     */
    public void cacheDrawable(String url, Drawable drawable, ImageProperty.CacheType type) {
        if (!TextUtils.isEmpty(url) && drawable != null) {
            this.cacheByType(new CacheEntry(url, drawable), type);
        }

    }

    /**
     * Loads a bundled resource into view through a target from DDViewTargetFactory. The caller's
     * options set GIF auto-play and loop count on the target. Without options the load uses
     * IMMEDIATE priority and the target keeps its defaults.
     */
    public void loadResourceIntoView(View view, int resId, @Nullable ImageRequestOptions requestOptions,
                                     boolean simple) {
        if (view != null) {
            Context context = view.getContext();
            DDViewTarget target = DDViewTargetFactory.getTarget(view, simple);
            MagicMediaLog.logDebug("ImageRequestManager", "loading :" + resId);
            if (requestOptions != null) {
                target.setAutoPlay(requestOptions.isAnimateAutoPlay());
                target.setLoopCount(requestOptions.getAnimateLoopCount());
            } else {
                requestOptions = ImageRequestOptions.withPriority(Priority.IMMEDIATE);
            }

            RequestBuilder builder = loadResource(context, resId, requestOptions, null);
            if (builder != null) {
                // A scale-type transform is added only when the options set no transformation and
                // allow one, so an explicit transform from buildOptions is never replaced.
                if (view instanceof ImageView && !builder.isTransformationSet() && builder.isTransformationAllowed()) {
                    ImageView imageView = (ImageView) view;
                    if (imageView.getScaleType() != null) {
                        switch (imageView.getScaleType()) {
                            case CENTER_CROP:
                                // The optional transforms are applied to a clone, so the builder
                                // returned by loadResource is left unchanged.
                                builder = (RequestBuilder) builder.clone().optionalCenterCrop();
                                break;
                            case CENTER_INSIDE:
                                builder = (RequestBuilder) builder.clone().optionalCenterInside();
                                break;
                            case FIT_CENTER:
                            case FIT_START:
                            case FIT_END:
                                builder = (RequestBuilder) builder.clone().optionalFitCenter();
                                break;
                            case FIT_XY:
                                // FIT_XY maps to center-inside, which fits the whole image inside
                                // the size; other scale types such as CENTER and MATRIX add
                                // nothing.
                                builder = (RequestBuilder) builder.clone().optionalCenterInside();
                        }
                    }
                }

                builder.into(target);
            }

        }
    }

    public void showImage(View view, String url, @Nullable ImageRequestOptions requestOptions, boolean simple) {
        this.showImageWithListener(view, url, requestOptions, simple, null);
    }

    /**
     * Shows url in view, or clears the view when url is empty. For a URL it attaches a new
     * tracking state model and animation settings to the target, builds the request with
     * loadWithScheme, reports state 2 for the loaded model on the UI thread, sets the target's
     * progress callback, and starts the load into the target. An unhandled scheme leaves the view
     * as it was.
     */
    public void showImageWithListener(View view, String url, @Nullable ImageRequestOptions requestOptions,
                                      boolean simple, @Nullable final ImageEventListener2 listener) {
        if (view != null) {
            Context ctx = view.getContext();
            final DDViewTarget target = DDViewTargetFactory.getTarget(view, simple);
            if (TextUtils.isEmpty(url)) {
                MagicMediaLog.logDebug("ImageRequestManager", "Clear the view");
                // Clearing the target cancels any earlier load into this view, so a late result
                // cannot overwrite the empty state; the image_url tag and drawable are then reset.
                Glide.with(ctx).clear(target);
                view.setTag(R.id.image_url, null);
                target.applyDrawable(null, simple);
            } else {
                MagicMediaLog.logDebug("ImageRequestManager", "loading :" + url.hashCode());
                ImageStateModel stateModel = ImageTrack.createStateModel(view, url);
                target.setImageStateModel(stateModel);
                if (requestOptions != null) {
                    target.setAutoPlay(requestOptions.isAnimateAutoPlay());
                    target.setLoopCount(requestOptions.getAnimateLoopCount());
                } else {
                    requestOptions = ImageRequestOptions.withPriority(Priority.IMMEDIATE);
                }

                final ResultHolder holder = new ResultHolder();
                RequestBuilder builder = loadWithScheme(ctx, url, requestOptions,
                        stateModel, listener, holder);
                if (builder != null) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (listener != null) {
                                listener.onProcessState(holder.result, 2);
                            }

                        }
                    });
                    // holder.result is set by loadWithScheme just above, so the target's callback
                    // uses the same model the listener was registered against.
                    target.setProcessCallback(holder.result, listener);
                    // Same scale-type mapping as loadResourceIntoView, and only when no
                    // transformation is already set and one is allowed.
                    if (view instanceof ImageView && !builder.isTransformationSet() && builder.isTransformationAllowed()) {
                        ImageView imageView = (ImageView) view;
                        if (imageView.getScaleType() != null) {
                            switch (imageView.getScaleType()) {
                                case CENTER_CROP:
                                    builder = (RequestBuilder) builder.clone().optionalCenterCrop();
                                    break;
                                case CENTER_INSIDE:
                                    builder = (RequestBuilder) builder.clone().optionalCenterInside();
                                    break;
                                case FIT_CENTER:
                                case FIT_START:
                                case FIT_END:
                                    builder = (RequestBuilder) builder.clone().optionalFitCenter();
                                    break;
                                case FIT_XY:
                                    builder = (RequestBuilder) builder.clone().optionalCenterInside();
                            }
                        }
                    }

                    builder.into(target);
                }
            }
        }
    }

    /**
     * A null strategy makes resolveSize return UNSET_SIZE unless the request brings its own
     * strategy.
     */
    public void setSizeStrategy(ImageSizeStrategy strategy) {
        this.sizeStrategy = strategy;
    }

    /**
     * Out-parameter for loadWithScheme: after the call, result holds the object Glide loads (a
     * request model, a Uri or the data-URI string), or stays null when no branch set it.
     */
    public static class ResultHolder {
        public Object result;

        public ResultHolder() {
        }
    }
}
