/*
 * Rewrites image URLs into sized variants that carry a quality mark, a format mark and an optional
 * WebP or AVIF suffix. adaptToPhone, adaptUrlWithOptions and adaptToScreenWithOptions are the
 * entry points. They check a static ConcurrentHashMap of finished URLs, then use extractImageName
 * to accept only http/https URLs on configured hosts whose last segment has an extension. They
 * split off any query string, build the sized URL through buildWebpUrl, buildWebpUrlAlt,
 * buildAvifUrl or buildAvifUrlDirect, then reattach the query and cache the result. Sizes snap to
 * sorted tables by binary search, target boxes are fitted to the image's own dimensions from its
 * media id, and 10000 marks a side whose length is left open. Format flags and switches are read
 * once into statics at class load, while density and host config live on a lazily created shared
 * instance.
 */
package com.alibaba.selrovel.photokit.rules;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.image.OssImageUtils;
import com.alibaba.doraemon.impl.image.avif.AvifUtil;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.google.webp.libwebp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.InstanceGuard;
import unnamed.MediaIdInfo;
import unnamed.PhotoFeatureHolder;
import unnamed.StringConcat4;

/**
 * TFS上缩略图URL适配的修饰
 *
 */
public class TFSImageStrategy {
    /**
     * Must stay sorted ascending because searchSizeIndex binary-searches it. adaptToPhone snaps
     * its density-scaled width and height up to these entries.
     */
    public static int THUMBNAIL_SIZES[] = new int[] {24, 30, 40, 60, 64, 70, 80, 90, 100, 110, 120, 128, 160, 170, 230, 240, 250, 310, 430, 490, 640, 670};
    /**
     * Sorted ascending for searchSizeIndex. The non-box-fit WebP builders snap the requested width
     * up to one of these, and smallestDisplaySize returns the first entry.
     */
    public static int DISPLAY_SIZES[] = new int[] {110, 150, 170, 220, 240, 290, 300, 450, 570, 580, 620, 720, 790, 1200};
    /**
     * Used only by adaptToDefaultWidth, which pairs it with MAX_HEIGHT_LIMIT as the height.
     */
    public static final int DEFAULT_WIDTH = 450;
    /**
     * The WebP builders keep the WebP suffix only while the fitted height, or the original height
     * if smaller, is at most this value.
     */
    public static final int MAX_HEIGHT_LIMIT = 4096;
    public static final int MAX_WIDTH_LIMIT = 4096;
    public final static float DEFAULT_SCALE = 1.0f;

    public final static String LOG_TAG = "TFSImageStrategy";
    /**
     * Created on first getInstance call. adaptToScreenWithOptions routes through this instance
     * rather than through the receiver, so its density, config and skipTransform apply there.
     */
    public static TFSImageStrategy INSTANCE = null;
    public static String PNG_EXT = ".png";
    public static String JPG_EXT = ".jpg";
    /**
     * Appended to OSS URLs by adaptUrlWithOptions; a URL that already contains it is returned
     * untouched, which keeps a second pass from stacking resize parameters.
     */
    public static final String OSS_RESIZE_SUFFIX = "&x-oss-process=image/resize,";
    //小于oss resize的尺寸
    public static final int LARGE_EDGE_LIMIT = 1200;
    /**
     * Also the initial capacity of URL_CACHE; cacheUrl compares the size against it after every
     * put.
     */
    public static final int MAX_CACHE_SIZE = 100;

    /**
     * Appended after the extension, so a WebP result ends like "...g.jpg_.webp" and an AVIF one
     * like "...g.jpg_.avif".
     */
    public static String WEBP_SUFFIX = "_.webp";
    public static String AVIF_SUFFIX = "_.avif";
    public static String GIF_EXT = ".gif";
    public static String DOT = ".";

    /**
     * These four host and bucket values seed the default config in the constructor, while IMG_HOST
     * and STATIC_DAILY_HOST are checked directly by isAllowedHost whatever config is set.
     */
    public static final String STATIC_HOST = "static.media-host.example";
    public static final String DOWN_HOST = "down.media-host.example";
    public static final String DOWN_CDN_HOST = "down-cdn.media-host.example";
    public static final String IMG_HOST = "i01.img-host.example";
    public static final String STATIC_DAILY_HOST = "static-daily.media-host.example";
    public static final String BUCKET_NAME = "ddmedia";

    /**
     * Static, so every instance shares it. adaptToPhone keys on URL, width and height only, while
     * adaptUrlWithOptions also folds in the format flags and quality, so the two never hit each
     * other's entries for the same URL and size.
     */
    public static final Map<String, String> URL_CACHE = new ConcurrentHashMap<String, String>(
        MAX_CACHE_SIZE);

    public final static String SEPARATOR = "_";
    public final static String SIZE_SEPARATOR = "x";
    public final static String EMPTY = "";
    /**
     * Written between the size or quality part and the extension in every built URL, e.g.
     * "_230x310q80g.jpg".
     */
    public final static String FORMAT_MARK = "g";
    public final static String HTTP_SCHEME = "http:";
    public final static String HTTPS_SCHEME = "https:";
    public final static String QUERY_START = "?";
    /**
     * A value of 1.0 doubles as "not loaded yet": the constructor and adaptToPhone call
     * loadDensity again whenever it still equals 1.0, so a failed or genuine 1.0 read is retried
     * on each adaptToPhone call.
     */
    public float density = DEFAULT_SCALE;

    /**
     * When true, adaptUrlWithOptions leaves recognised URLs without any size suffix, though it
     * still splits and reattaches the query and caches the result.
     */
    public boolean skipTransform = false;
    public TFSImageStrategyConfig config;

    /**
     * Consulted only by adaptToPhone; when set, its result is returned directly and is neither
     * cached nor checked against host rules.
     */
    public UrlAdapter urlAdapter;

    /**
     * Passed as quality by adaptUrl and adaptToScreen; being outside 1..100, it keeps the AVIF
     * builders from appending quality digits.
     */
    public static final int UNSPECIFIED = -1;

    static {
        // Runs once at class initialisation, handing the result of libwebp.f() to AvifUtil before
        // any URL is built.
        AvifUtil.setSupportWebp(libwebp.f());
    }

    /**
     * WEBP_SUPPORTED, SIZE_LIMIT_ENABLED and EXTREME_RATIO_CHECK are read once at class load, so
     * later switch changes are not seen unless these public fields are reassigned.
     * chooseCachedExtension and the AVIF builders read WEBP_SUPPORTED, while the other methods
     * call libwebp.f() each time.
     */
    public static boolean WEBP_SUPPORTED = libwebp.f();
    // 大图检查是否打开了
    public static boolean SIZE_LIMIT_ENABLED = GaeaSwitchUtils.isLargePicAvifDisabled();
    // 图片长宽比检查是否打开了
    public static boolean EXTREME_RATIO_CHECK = GaeaSwitchUtils.isAdaptiveUrlFromPixelOptEnabled();

    /**
     * Lets a caller replace adaptToPhone's whole rewrite; it receives the raw URL and the unscaled
     * width and height.
     */
    public interface UrlAdapter {
        String adapt(String url, int width, int height);
    }

    /**
     * Density is loaded first, then a config is built from the default hosts and bucket; setConfig
     * can replace it later, and extractImageName's host checks read whichever config is current.
     */
    public TFSImageStrategy() {
        if (1.0f == density) {
            loadDensity();
        }

        TFSImageStrategyConfig.Builder builder = new TFSImageStrategyConfig.Builder();
        builder.staticHost = STATIC_HOST;
        builder.downloadHost = DOWN_HOST;
        builder.downloadCdnHost = DOWN_CDN_HOST;
        builder.bucket = BUCKET_NAME;
        config = new TFSImageStrategyConfig(builder);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; INSTANCE is public and can
     * still be reassigned from outside.
     */
    public static synchronized TFSImageStrategy getInstance() {
        if (INSTANCE == null)
            INSTANCE = new TFSImageStrategy();
        return INSTANCE;
    }

    /**
     * Scales the decoded image size down to the request and asks shouldUseAvif about the result;
     * returns fallback if the size can't be decoded or is non-positive. Example: a 2000x1000 image
     * with request 1200x10000 scales by 0.6 to 1200x600, whose 720000 pixels make shouldUseAvif
     * return false when SIZE_LIMIT_ENABLED is on.
     */
    public final boolean fitsWithinLimit(String path, int requestedWidth, int requestedHeight, boolean fallback) {
        ChatMsgImageCalculator.Size decodeSize = ImageUtils.decodeSizeFromPath(path);
        if (decodeSize == null || decodeSize.getHeight() <= 0 || decodeSize.getWidth() <= 0) {
            return fallback;
        }

        float scaleFactor;
        // A height of 10000 leaves height open, so only the width ratio sets the scale; the next
        // branch does the same for width.
        if (requestedHeight == 10000) {
            float widthRatio = requestedWidth * 1.0f / decodeSize.getWidth();
            scaleFactor = widthRatio;
        } else if (requestedWidth == 10000) {
            float heightRatio = requestedHeight * 1.0f / decodeSize.getHeight();
            scaleFactor = heightRatio;
        } else {
            float widthRatio = requestedWidth * 1.0f / decodeSize.getWidth();
            float heightRatio = requestedHeight * 1.0f / decodeSize.getHeight();
            scaleFactor = Math.min(heightRatio, widthRatio);
        }
        // Capping at 1.0 means a small image is judged at its own size, never enlarged to the
        // request.
        float effectiveScale = Math.min(1.0f, scaleFactor);
        int scaledWidth = (int) (decodeSize.getWidth() * effectiveScale);
        int scaledHeight = (int) (decodeSize.getHeight() * effectiveScale);
        return shouldUseAvif(scaledWidth, scaledHeight);
    }

    /**
     * Ignores empty keys or values, so getCachedUrl's empty check also means "absent".
     */
    public final void cacheUrl(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, String> cache = URL_CACHE;
        if (cache != null) {
            cache.put(key, value);
            // Keeps the map near MAX_CACHE_SIZE by removing whichever key the iterator yields
            // first; ConcurrentHashMap iteration is not insertion order, so the evicted entry is
            // not necessarily the oldest.
            if (cache.size() > MAX_CACHE_SIZE) {
                cache.remove(cache.entrySet().iterator().next().getKey());
            }
        }
    }

    /**
     * 是否跳过转图片
     *
     * @param skipTransform
     */
    public void setSkipTransform(boolean skipTransform) {
        this.skipTransform = skipTransform;
    }

    /**
     * 设置外部URL transform 适配器，方便定制化修改URL transform逻辑
     *
     * @param urlAdapter
     */
    public void setUrlAdapter(UrlAdapter urlAdapter) {
        this.urlAdapter = urlAdapter;
    }

    /**
     * A null config is ignored, so the host checks always have a config to read.
     */
    public void setConfig(TFSImageStrategyConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * Rounds up or down to a DISPLAY_SIZES entry. Example: 500 with next=true gives 570, and 1300
     * gives 1200 because the table tops out there.
     */
    public int nearestDisplaySize(int size, boolean next) {
        int idx = searchSizeIndex(DISPLAY_SIZES, size, next);
        return DISPLAY_SIZES[idx];
    }

    /**
     * Same rounding against THUMBNAIL_SIZES, e.g. 200 upward gives 230 and anything above 670
     * gives 670.
     */
    public int nearestThumbnailSize(int size, boolean next) {
        int idx = searchSizeIndex(THUMBNAIL_SIZES, size, next);
        return THUMBNAIL_SIZES[idx];
    }

    /**
     * Produces a thumbnail URL scaled by screen density. Example: width 100 and height 150 at
     * density 2.0 become 200 and 300, then snap to 230 and 310, giving url + "_230x310q80g.jpg"
     * plus "_.avif" or "_.webp". Empty input returns null, and an unrecognised URL comes back
     * unchanged and uncached.
     */
    public String adaptToPhone(String imageUrl, int width, int height) {
        if (TextUtils.isEmpty(imageUrl)) {
            PKLog.warn(LOG_TAG,
                "call TFSImageStrategy's adapte2Phone method use image url is null");
            return null;
        }
        if (urlAdapter != null) {
            return urlAdapter.adapt(imageUrl, width, height);
        }
        // The key holds only URL, width and height because this path has no format flags.
        String cacheKey = StringUtils.concat(imageUrl, String.valueOf(width),
            String.valueOf(height));
        String cachedUrl = getCachedUrl(cacheKey);
        if (!TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }

        String imageName = extractImageName(imageUrl);
        if (TextUtils.isEmpty(imageName)) {
            return imageUrl;
        }

        // 判断是否支持特征化开关，支持的情况下，支持查询条件
        String subfix = null;
        int lastIndex = 0;
        // Only when the feature holder reports initialised is the query split off, so the size
        // suffix lands before "?" and the query is re-added after it; otherwise the suffix is
        // appended after any query.
        if (PhotoFeatureHolder.getInstance().ensureInitialized()) {
            lastIndex = imageUrl.indexOf(QUERY_START);
            // A "?" at index 0 is not treated as a query start, leaving lastIndex at 0 so nothing
            // is reattached later.
            if (lastIndex > 0) {
                subfix = (imageUrl.length() > lastIndex ? imageUrl.substring(lastIndex + 1) : EMPTY);
                imageUrl = imageUrl.substring(0, lastIndex);
            }
        }

        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder().append(imageUrl);
        // Only a name ending in "gif" requested at width 790 skips the suffix; any other
        // combination gets a sized URL.
        if (!imageName.toLowerCase().endsWith("gif") || width != 790) {
            // Retried here because construction may have run before a display was available.
            if (1.0f == density) {
                loadDensity();
            }
            sb.append(SEPARATOR);
            int thumbWidth = nearestThumbnailSize((int) (width * density), true);
            sb.append(thumbWidth);
            sb.append(SIZE_SEPARATOR);
            int thumbHeight = nearestThumbnailSize((int) (height * density), true);
            sb.append(thumbHeight).append("q80").append(FORMAT_MARK).append(chooseExtension(
                imageUrl));
            // AVIF is checked on the snapped thumbnail size; WebP is the fallback when AVIF is
            // refused and libwebp.f() is true, otherwise no format suffix is added.
            if (shouldUseAvif(thumbWidth, thumbHeight)) {
                sb.append(AVIF_SUFFIX);
            } else if (libwebp.f()) {
                sb.append(WEBP_SUFFIX);
            }
        }

        String resultUrl = sb.toString();
        // lastIndex is positive only when the query was split off above, so subfix is non-null
        // here.
        if (lastIndex > 0) {
            resultUrl = StringConcat4.concat(resultUrl, QUERY_START, subfix);
        }

        cacheUrl(cacheKey, resultUrl);
        return resultUrl;
    }

    /**
     * adapt url thru tfs service, the target size is limited by width, size can be resize
     *
     * @param imageUrl
     * @param width    >0, or size[0] in the original size
     * @param height   >0, or size[1] in the original size
     * @return adapted url
     */
    public String adaptUrl(String imageUrl, int width, int height, boolean needTransformWebp) {
        // Keeps the plain WebP or direct AVIF route and passes no quality override.
        return adaptUrlWithFlags(imageUrl, width, height, needTransformWebp, false);
    }

    public String adaptUrlWithFlags(String imageUrl, int width, int height, boolean needTransformWebp,
                                    boolean useAvifOverride) {
        // Adds the AVIF/alternate-builder choice while still passing no quality override.
        return adaptUrlWithOptions(imageUrl, width, height, needTransformWebp, useAvifOverride, UNSPECIFIED);
    }

    /**
     * @param qualityOverride 质量
     * @hide
     */
    public String adaptUrlWithOptions(String imageUrl, int width, int height,
                                      boolean needTransformWebp, boolean useAvifOverride, int qualityOverride) {
        // Central rewrite: OSS URLs get resize parameters, recognised URLs get a size and format
        // suffix from one of four builders, and anything else returns unchanged. Empty input
        // returns null.
        if (TextUtils.isEmpty(imageUrl)) {
            PKLog.warn(LOG_TAG,
                "call TFSImageStrategy's adapte2Phone method use image url is null");
            return null;
        }

        // The AVIF and WebP flags are joined into one string such as "truetrue", so each flag
        // combination and quality caches separately.
        String cacheKey = StringUtils.concat(imageUrl, String.valueOf(width),
            String.valueOf(height), String.valueOf(useAvifOverride) + needTransformWebp, String.valueOf(qualityOverride));
        String cachedUrl = getCachedUrl(cacheKey);
        if (!TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }

        String imageName = extractImageName(imageUrl);
        if (TextUtils.isEmpty(imageName)) {
            // A URL that extractImageName rejects is only rewritten when the OSS switch is on and
            // the URL is an OSS one; every return in this block skips the cache.
            if (DoraemonSwitch.isAliOssUrlOpt() && OssImageUtils.isOssUrl(imageUrl)) {
                if (imageUrl.indexOf(OSS_RESIZE_SUFFIX) >= 0) {
                    return imageUrl;
                }
                Size ossImageSize = OssImageUtils.getOssImageSize(imageUrl);
                if (ossImageSize == null) {
                    return imageUrl;
                }
                // GIFs whose shorter edge is under 1200 are left as they are; larger GIFs are
                // resized but never given the WebP format.
                if (FileUtils.isGif(imageUrl)) {
                    int localMinLen = Math.min(ossImageSize.getWidth(), ossImageSize.getHeight());
                    if (localMinLen < LARGE_EDGE_LIMIT) {
                        return imageUrl;
                    }
                }
                String ossMediaLoaderUrl;
                // Landscape and square images are limited by height, portrait ones by width, never
                // below 1200. Example: a 3000x2000 image with height 800 gets
                // "&x-oss-process=image/resize,h_1200".
                if (ossImageSize.getWidth() >= ossImageSize.getHeight()) {
                    int limitHeight = height < LARGE_EDGE_LIMIT ? LARGE_EDGE_LIMIT : height;
                    ossMediaLoaderUrl = new StringBuilder(imageUrl)
                            .append(OSS_RESIZE_SUFFIX)
                            .append("h_")
                            .append(limitHeight)
                            .toString();
                } else {
                    int limitWidth = width < LARGE_EDGE_LIMIT ? LARGE_EDGE_LIMIT : width;
                    ossMediaLoaderUrl = new StringBuilder(imageUrl)
                            .append(OSS_RESIZE_SUFFIX)
                            .append("w_")
                            .append(limitWidth)
                            .toString();
                }
                // The GIF check runs on the built URL, so it follows FileUtils.isGif's reading of
                // the full string.
                if (!FileUtils.isGif(ossMediaLoaderUrl) && needTransformWebp) {
                    ossMediaLoaderUrl = ossMediaLoaderUrl.concat("/format,webp");
                }
                return ossMediaLoaderUrl;
            }
            return imageUrl;
        }

        // 判断是否支持特征化开关，支持的情况下，支持查询条件
        String subfix = null;
        int lastIndex = 0;
        if (PhotoFeatureHolder.getInstance().ensureInitialized()) {
            lastIndex = imageUrl.indexOf(QUERY_START);
            if (lastIndex > 0) {
                subfix = (imageUrl.length() > lastIndex ? imageUrl.substring(lastIndex + 1) : EMPTY);
                imageUrl = imageUrl.substring(0, lastIndex);
            }
        }

        // GIF names are never transformed; with no transform the URL only has its query reattached
        // and is cached.
        if (needTransformWebp && !skipTransform && !imageName.toLowerCase().endsWith("gif")) {
            // With AVIF support, useAvifOverride picks the builder that also handles a 10000 width
            // and very wide images; without it, the same flag picks between the two WebP builders.
            if (DoraemonSwitch.isSupportAvif()) {
                if (useAvifOverride) {
                    imageUrl = buildAvifUrl(imageUrl, width, height, qualityOverride);
                } else {
                    imageUrl = buildAvifUrlDirect(imageUrl, width, height, qualityOverride);
                }
            } else {
                InstanceGuard.ensureInitialized();
                if (useAvifOverride) {
                    // Both WebP builders get boxFit=false, so they take their display-size path:
                    // width snaps up to DISPLAY_SIZES and height is written as given.
                    imageUrl = buildWebpUrlAlt(imageUrl, width, height, false);
                } else {
                    imageUrl = buildWebpUrl(imageUrl, width, height, false);
                }
            }
        }

        if (lastIndex > 0) {
            imageUrl = StringConcat4.concat(imageUrl, QUERY_START, subfix);
        }

        // Stored under the flag-aware key built before the query was split, so a later identical
        // call returns this string directly.
        cacheUrl(cacheKey, imageUrl);
        return imageUrl;
    }

    /**
     * see adaptUrl, set the default width as DEFAULT_WIDTH = 450;
     *
     * @param imageUrl
     * @return
     */
    public String adaptToDefaultWidth(String imageUrl, boolean needTransformWebp) {
        // Requests width 450 with height 4096, leaving most of the height open.
        return adaptUrl(imageUrl, DEFAULT_WIDTH, MAX_HEIGHT_LIMIT, needTransformWebp);
    }

    /**
     * Appends a size and ".gif" with no quality or format marks, e.g. base + "_240x240.gif"; empty
     * input returns null.
     */
    public String buildSizedUrl(String baseUrl, int width, int height) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder().append(baseUrl);
        sb.append(SEPARATOR).append(width).append(SIZE_SEPARATOR).append(height).append(GIF_EXT);
        return sb.toString();
    }

    /**
     * return ext suffix with dot prefix
     *
     * @param path the image url
     * @return '.png' or '.jpg'
     */
    public final String chooseExtension(String path) {
        // Returns ".jpg" whenever libwebp.f() is true, even for a ".png" path; otherwise ".png"
        // only when the path ends with it.
        if (libwebp.f()) {
            return JPG_EXT;
        } else if (!TextUtils.isEmpty(path) && path.endsWith(PNG_EXT)) {
            return PNG_EXT;
        }
        return JPG_EXT;
    }

    /**
     * Same choice as chooseExtension, but reads WEBP_SUPPORTED, which was fixed at class load,
     * instead of calling libwebp.f().
     */
    public final String chooseCachedExtension(String path) {
        if (WEBP_SUPPORTED) {
            return JPG_EXT;
        } else if (!TextUtils.isEmpty(path) && path.endsWith(PNG_EXT)) {
            return PNG_EXT;
        }
        return JPG_EXT;
    }

    /**
     * @param sizes       一个元素总数目大于1的有序数组
     * @param targetValue 需要寻找的值
     * @param searchHigher 寻找时是否偏大寻找
     * @return 有序数组中元素的下标
     */
    public final int searchSizeIndex(int[] sizes, int targetValue, boolean searchHigher) {
        // 首先二分法遍历寻找下标
        int low = 0;
        // Binary search for an exact match; on a miss, high ends at the last index whose value is
        // below the target. Requires an ascending array.
        int high = sizes.length - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (sizes[mid] == targetValue) {
                return mid;
            } else if (targetValue < sizes[mid]) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        // A target below the first entry leaves high at -1, so index 0 is returned in either
        // direction.
        if (high < 0) {
            return 0;
        }

        // 能够摸到这里，需要找下标指向的左右value比较，返回合适的下标值
        if (searchHigher) {
            // Moves one step up from the lower neighbour unless that would run past the end, so
            // targets above the maximum return the last index.
            if (targetValue > sizes[high] && (high + 1) <= (sizes.length - 1)) {
                return high + 1;
            }
        } else {
            if (targetValue < sizes[high] && (high - 1) >= 0) {
                return high - 1;
            }
        }
        // Example with THUMBNAIL_SIZES and target 75: the search ends with high at 5 (value 70);
        // searching higher returns 6 (value 80), and searching lower returns 5.
        return high;
    }

    /**
     * 图片的宽或者高其中一个值是10000的，则不适合使用 AVIF
     * 在开关可控条件下，长 x 宽 &gt;= 800 x 800 时不适合使用 AVIF
     * 长 x 宽 &gt;= 4096 x 4096 时不适合使用 AVIF
     *
     * @param length 输出图片的宽
     * @param height 输出图片的高
     * @return
     */
    public boolean shouldUseAvif(int length, int height) {
        // Refuses AVIF when either side is the open-length marker 10000, or when
        // SIZE_LIMIT_ENABLED and the area is at least 640000 (800x800). Otherwise AVIF needs the
        // support switch and an area below 4096x4096 = 16777216.
        if (height == 10000 || length == 10000) {
            return false;
        }
        // 在开关可控条件下，长乘以宽不小于 640,000 像素的图片不适合使用 AVIF
        if (SIZE_LIMIT_ENABLED && length * height >= 640000) {
            return false;
        }

        // 需支持 AVIF，且面积小于 4096 * 4096 像素
        return DoraemonSwitch.isSupportAvif() && (height * length) < (4096 * 4096);
    }

    /**
     * Builds "_WxH[q80]g<ext>[_.webp]". With boxFit the size comes from the request and q80
     * appears only without WebP; without boxFit the width snaps to a display size and q80 is
     * always written.
     */
    public final String buildWebpUrl(String imageUrl, int width, int height, boolean boxFit) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        boolean useWebp = false;
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        stringBuilder.append(imageUrl);
        if (boxFit) {
            ChatMsgImageCalculator.Size size;
            if (libwebp.f()) {
                // An open height is resolved by ImageUtils into concrete dimensions, and WebP is
                // used without the height check.
                if (height == 10000) {
                    useWebp = true;
                    size = ImageUtils.calculateTargetHeightSize(imageUrl, width, height);
                    width = size.getWidth();
                    height = size.getHeight();
                } else {
                    RectF rectF = null;
                    MediaIdInfo mediaIdInfo;
                    int imgWidth = 0;
                    int imgHeight = 0;
                    try {
                        // Any exception in the media id lookup or fitting leaves rectF null, which
                        // counts as passing the height check and keeps WebP.
                        String mdid = MediaIdManagerWrapper.transferToMediaIdFromUrl(imageUrl);
                        mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(mdid);

                        imgWidth = mediaIdInfo.getWidth();
                        imgHeight = mediaIdInfo.getHeight();
                        // Integer division decides the ratio, so 1000x5000 (5) retries with height
                        // 10000 while 1000x4500 (4) does not.
                        if (EXTREME_RATIO_CHECK & imgWidth > 0 && imgHeight / imgWidth > 4) {
                            return buildWebpUrl(imageUrl, width, 10000, boxFit);
                        }
                        RectF src = new RectF(0, 0, imgWidth, imgHeight);
                        RectF dst = new RectF(0, 0, width, height);
                        Matrix matrix = new Matrix();
                        // CENTER fitting scales the image uniformly into the box. Example:
                        // 1000x3000 into 2000x5000 scales by about 1.667 to roughly 1667x5000.
                        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                        rectF = new RectF();
                        matrix.mapRect(rectF, src);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The lesser of fitted and original height is tested; in the example above
                    // 3000 is below 5000, and 3000 <= 4096 keeps WebP.
                    useWebp = rectF == null || (rectF.height() < imgHeight ? (int) rectF.height() : imgHeight) <= MAX_HEIGHT_LIMIT;
                }
            }
            stringBuilder.append(SEPARATOR);
            stringBuilder.append(width);
            stringBuilder.append(SIZE_SEPARATOR);
            stringBuilder.append(height);
            if (!useWebp) {
                stringBuilder.append("q80");
            }
            stringBuilder.append(FORMAT_MARK);
            stringBuilder.append(chooseExtension(imageUrl));
            if (useWebp) {
                stringBuilder.append(WEBP_SUFFIX);
            }

        } else {
            // Example: width 500 becomes 570 while the height is written unchanged; WebP is then
            // added only when libwebp.f() is true and the fitted height rule passes.
            width = nearestDisplaySize(width, true);
            stringBuilder.append(SEPARATOR);
            stringBuilder.append(width);
            stringBuilder.append(SIZE_SEPARATOR);
            stringBuilder.append(height);
            stringBuilder.append("q80");
            stringBuilder.append(FORMAT_MARK);
            stringBuilder.append(chooseExtension(imageUrl));
            RectF rectF = null;
            MediaIdInfo mediaIdInfo;
            int imgWidth = 0;
            int imgHeight = 0;
            try {
                String mdid = MediaIdManagerWrapper.transferToMediaIdFromUrl(imageUrl);
                mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(mdid);

                imgWidth = mediaIdInfo.getWidth();
                imgHeight = mediaIdInfo.getHeight();
                RectF dst = new RectF(0, 0, width, height);
                RectF src = new RectF(0, 0, imgWidth, imgHeight);
                Matrix matrix = new Matrix();
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                rectF = new RectF();
                matrix.mapRect(rectF, src);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (libwebp.f()) {
                if (rectF != null ? (rectF.height() < imgHeight ? (int) rectF.height() : imgHeight) <= MAX_HEIGHT_LIMIT : true) {
                    stringBuilder.append(WEBP_SUFFIX);
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Variant of buildWebpUrl that resolves open sides with calculateTargetWidthSize, also handles
     * an open width and very wide images, and returns the URL unchanged if a computed side is
     * Integer.MIN_VALUE. Its non-box-fit path matches buildWebpUrl's.
     */
    public final String buildWebpUrlAlt(String imageUrl, int width, int height, boolean boxFit) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        boolean useWebp = false;
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        stringBuilder.append(imageUrl);
        if (boxFit) {
            ChatMsgImageCalculator.Size size;
            if (libwebp.f()) {
                // 未开启长宽比检查且高度为10000时，即使缩放后高度超限也使用webp
                boolean isIgnoreHeight = false;
                // With the ratio check off, an open height is resolved first and isIgnoreHeight
                // then forces WebP if the fitting path below runs with the resolved size.
                if (!EXTREME_RATIO_CHECK && height == 10000) {
                    isIgnoreHeight = true;
                    size = ImageUtils.calculateTargetWidthSize(imageUrl, width, height);
                    width = size.getWidth();
                    height = size.getHeight();
                }
                if (EXTREME_RATIO_CHECK && height == 10000) {
                    useWebp = true;
                    size = ImageUtils.calculateTargetWidthSize(imageUrl, width, height);
                    width = size.getWidth();
                    height = size.getHeight();
                } else if (width != 10000) {
                    RectF rectF = null;
                    MediaIdInfo mediaIdInfo;
                    int imgWidth = 0;
                    int imgHeight = 0;
                    try {
                        String mdid = MediaIdManagerWrapper.transferToMediaIdFromUrl(imageUrl);
                        mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(mdid);

                        imgWidth = mediaIdInfo.getWidth();
                        imgHeight = mediaIdInfo.getHeight();
                        // Both orientations are tested here, e.g. a 5000x1000 image retries with
                        // width 10000 and lands in the open-width branch.
                        if (EXTREME_RATIO_CHECK) {
                            if (imgWidth > 0 && (imgHeight / imgWidth > 4)) {
                                return buildWebpUrlAlt(imageUrl, width, 10000, true);
                            } else if (imgHeight > 0 && (imgWidth / imgHeight > 4)) {
                                return buildWebpUrlAlt(imageUrl, 10000, height, true);
                            }
                        }
                        RectF src = new RectF(0, 0, imgWidth, imgHeight);
                        RectF dst = new RectF(0, 0, width, height);
                        Matrix matrix = new Matrix();
                        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                        rectF = new RectF();
                        matrix.mapRect(rectF, src);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (rectF != null) {
                        // Only when the fitted height passes, or isIgnoreHeight is set, does WebP
                        // stay on; a failed lookup keeps WebP.
                        useWebp = (rectF.height() < imgHeight ? (int) rectF.height() : imgHeight) <= MAX_HEIGHT_LIMIT || isIgnoreHeight;
                    } else {
                        useWebp = true;
                    }
                } else {
                    useWebp = true;
                    size = ImageUtils.calculateTargetWidthSize(imageUrl, width, height);
                    width = size.getWidth();
                    height = size.getHeight();
                }
            }

            // Either side equal to Integer.MIN_VALUE returns the original URL with no suffix.
            if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE) {
                return imageUrl;
            }
            stringBuilder.append(SEPARATOR);
            stringBuilder.append(width);
            stringBuilder.append(SIZE_SEPARATOR);
            stringBuilder.append(height);
            if (!useWebp) {
                stringBuilder.append("q80");
            }
            stringBuilder.append(FORMAT_MARK);
            stringBuilder.append(chooseExtension(imageUrl));
            if (useWebp) {
                stringBuilder.append(WEBP_SUFFIX);
            }

        } else {
            width = nearestDisplaySize(width, true);
            stringBuilder.append(SEPARATOR);
            stringBuilder.append(width);
            stringBuilder.append(SIZE_SEPARATOR);
            stringBuilder.append(height);
            stringBuilder.append("q80");
            stringBuilder.append(FORMAT_MARK);
            stringBuilder.append(chooseExtension(imageUrl));
            RectF rectF = null;
            MediaIdInfo mediaIdInfo;
            int imgWidth = 0;
            int imgHeight = 0;
            try {
                String mdid = MediaIdManagerWrapper.transferToMediaIdFromUrl(imageUrl);
                mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(mdid);

                imgWidth = mediaIdInfo.getWidth();
                imgHeight = mediaIdInfo.getHeight();
                RectF dst = new RectF(0, 0, width, height);
                RectF src = new RectF(0, 0, imgWidth, imgHeight);
                Matrix matrix = new Matrix();
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                rectF = new RectF();
                matrix.mapRect(rectF, src);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (libwebp.f()) {
                if (rectF != null ? (rectF.height() < imgHeight ? (int) rectF.height() : imgHeight) <= MAX_HEIGHT_LIMIT : true) {
                    stringBuilder.append(WEBP_SUFFIX);
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * AVIF-first builder used when useAvifOverride is set, e.g. from adaptToScreen. Open sides in
     * either direction are resolved, very tall or wide images are redirected, and the suffix is
     * AVIF if fitsWithinLimit allows it, else WebP if the fitted height passes.
     */
    public final String buildAvifUrl(String imageUrl, int width, int height, int quality) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        boolean useWebp = false;
        boolean useAvif = false;
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        stringBuilder.append(imageUrl);
        // With neither WebP nor AVIF supported, both flags stay false and the URL gets the
        // requested size with "q80g" and the extension only.
        if (!WEBP_SUPPORTED && !DoraemonSwitch.isSupportAvif()) {

        } else {
            useWebp = true;

            ChatMsgImageCalculator.Size size;
            // Either open side is resolved by the same calculateTargetWidthSize call, and WebP
            // stays on for it.
            if (height == 10000) {
                size = ImageUtils.calculateTargetWidthSize(imageUrl, width, height);
                width = size.getWidth();
                height = size.getHeight();
            } else {
                if (width == 10000) {
                    size = ImageUtils.calculateTargetWidthSize(imageUrl, width, height);
                    width = size.getWidth();
                    height = size.getHeight();
                } else {
                    RectF rectF = null;
                    MediaIdInfo mediaIdInfo;
                    int imgWidth = 0;
                    int imgHeight = 0;
                    try {
                        String mdid = MediaIdManagerWrapper.transferToMediaIdFromUrl(imageUrl);
                        mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(mdid);

                        imgWidth = mediaIdInfo.getWidth();
                        imgHeight = mediaIdInfo.getHeight();
                        // Example: 4000x900 gives 4000/900 = 4, not above 4, so it is fitted
                        // normally; 5000x900 gives 5 and retries with width 10000.
                        if (EXTREME_RATIO_CHECK) {
                            if (imgWidth > 0 && (imgHeight / imgWidth > 4)) {
                                return buildAvifUrl(imageUrl, width, 10000, quality);
                            } else if (imgHeight > 0 && (imgWidth / imgHeight > 4)) {
                                return buildAvifUrl(imageUrl, 10000, height, quality);
                            }
                        }
                        RectF src = new RectF(0, 0, imgWidth, imgHeight);
                        RectF dst = new RectF(0, 0, width, height);
                        Matrix matrix = new Matrix();
                        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                        rectF = new RectF();
                        matrix.mapRect(rectF, src);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    useWebp = rectF == null || (rectF.height() < imgHeight ? (int) rectF.height() : imgHeight) <= MAX_HEIGHT_LIMIT;
                }
            }
            // Judged on the final width and height; if the image size can't be decoded, AVIF is
            // refused.
            useAvif = fitsWithinLimit(imageUrl, width, height, false);
        }

        // Either side equal to Integer.MIN_VALUE returns the original URL with no suffix.
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE) {
            return imageUrl;
        }

        stringBuilder.append(SEPARATOR);
        stringBuilder.append(width);
        stringBuilder.append(SIZE_SEPARATOR);
        stringBuilder.append(height);
        // q80 is written only when neither format applies; an AVIF URL carries the override
        // quality instead.
        if (!useWebp && !useAvif) {
            stringBuilder.append("q80");
        }
        // Example: quality 75 with AVIF on gives "_1200x900 75g.jpg_.avif" without the space, i.e.
        // "_1200x90075g.jpg_.avif"; UNSPECIFIED (-1) adds no digits.
        if (useAvif && quality > 0 && quality <= 100) {
            stringBuilder.append(quality);
        }
        stringBuilder.append(FORMAT_MARK);
        stringBuilder.append(chooseCachedExtension(imageUrl));

        // AVIF takes precedence, so WebP is appended only when AVIF was refused.
        if (useAvif) {
            stringBuilder.append(AVIF_SUFFIX);
        } else if (useWebp) {
            stringBuilder.append(WEBP_SUFFIX);
        }

        return stringBuilder.toString();
    }

    /**
     * Used when AVIF is supported but no override is asked for. Compared with buildAvifUrl, it
     * resolves an open height through calculateTargetHeightSize and has no open-width branch. Only
     * the tall ratio check applies, and there is no Integer.MIN_VALUE guard.
     */
    public final String buildAvifUrlDirect(String imageUrl, int width, int height, int quality) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        boolean useWebp = false;
        boolean useAvif = false;
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        stringBuilder.append(imageUrl);
        if (!WEBP_SUPPORTED && !DoraemonSwitch.isSupportAvif()) {

        } else {
            useWebp = true;

            ChatMsgImageCalculator.Size size;
            if (height == 10000) {
                size = ImageUtils.calculateTargetHeightSize(imageUrl, width, height);
                width = size.getWidth();
                height = size.getHeight();
            } else {
                RectF rectF = null;
                MediaIdInfo mediaIdInfo;
                int imgWidth = 0;
                int imgHeight = 0;
                try {
                    String mdid = MediaIdManagerWrapper.transferToMediaIdFromUrl(imageUrl);
                    mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(mdid);

                    imgWidth = mediaIdInfo.getWidth();
                    imgHeight = mediaIdInfo.getHeight();
                    // Only tall images, height over 4x width in integer division, are redirected
                    // to the open-height path.
                    if (EXTREME_RATIO_CHECK) {
                        if (imgWidth > 0 && (imgHeight / imgWidth > 4)) {
                            return buildAvifUrlDirect(imageUrl, width, 10000, quality);
                        }
                    }
                    RectF src = new RectF(0, 0, imgWidth, imgHeight);
                    RectF dst = new RectF(0, 0, width, height);
                    Matrix matrix = new Matrix();
                    matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    rectF = new RectF();
                    matrix.mapRect(rectF, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                useWebp = rectF == null || (rectF.height() < imgHeight ? (int) rectF.height() : imgHeight) <= MAX_HEIGHT_LIMIT;
            }
            // Decides AVIF on the final size, refusing it when the image size can't be decoded.
            useAvif = fitsWithinLimit(imageUrl, width, height, false);
        }

        stringBuilder.append(SEPARATOR);
        stringBuilder.append(width);
        stringBuilder.append(SIZE_SEPARATOR);
        stringBuilder.append(height);
        if (!useWebp && !useAvif) {
            stringBuilder.append("q80");
        }
        if (useAvif && quality > 0 && quality <= 100) {
            stringBuilder.append(quality);
        }
        stringBuilder.append(FORMAT_MARK);
        stringBuilder.append(chooseCachedExtension(imageUrl));

        if (useAvif) {
            stringBuilder.append(AVIF_SUFFIX);
        } else if (useWebp) {
            stringBuilder.append(WEBP_SUFFIX);
        }

        return stringBuilder.toString();
    }

    /**
     * Returns null for an empty key, a miss or an empty stored value, so callers test with
     * TextUtils.isEmpty.
     */
    public final String getCachedUrl(String key) {
        if (!TextUtils.isEmpty(key)) {
            Map<String, String> cache = URL_CACHE;
            if (cache != null && !cache.isEmpty()) {
                String cached = cache.get(key);
                if (!TextUtils.isEmpty(cached)) {
                    return cached;
                }
            }
        }
        return null;
    }

    /**
     * Calls getPhotoFeature on the shared holder before returning a Size that holds the given
     * width and height unchanged.
     */
    public ChatMsgImageCalculator.Size createSize(int width, int height) {
        PhotoFeatureHolder.getInstance().getPhotoFeature();
        return new ChatMsgImageCalculator.Size(width, height);
    }

    /**
     * 默认情况下的自适应
     *
     * @param url
     * @return
     */
    public String adaptToScreen(String url) {
        // Uses the default quality, so no quality digits are written.
        return adaptToScreenWithOptions(url, UNSPECIFIED);
    }

    /**
     * @param url
     * @param quality
     * @hide
     */
    public String adaptToScreenWithOptions(String url, int quality) {
        // Picks a target box from the image's decoded size and hands it to the singleton's
        // adaptUrlWithOptions with AVIF override on; an empty URL or an undecodable size returns
        // the URL unchanged.
        if (!TextUtils.isEmpty(url)) {
            // 构造图片宽高
            ChatMsgImageCalculator.Size decodeSize = ImageUtils.decodeSizeFromPath(url);
            if (decodeSize != null) {
                // 构造特征化需要的宽高
                ChatMsgImageCalculator.Size featureSize = null;
                // Ratio of long side to short side; with a zero side the product test below fails,
                // so the else branch is used.
                float widthHeightRatio = (float) Math.max(decodeSize.getHeight(), decodeSize.getWidth()) / (float) Math.min(decodeSize.getHeight(), decodeSize.getWidth());
                // 针对两边太悬殊的图片，保留较短边，较长边不限制
                if (decodeSize.getHeight() * decodeSize.getWidth() > 0 && widthHeightRatio >= 2) {
                    // Example: 1000x3000 has ratio 3, so the short width 1000 is kept and the
                    // height is open, giving 1000x10000.
                    if (decodeSize.getHeight() > decodeSize.getWidth()) {
                        featureSize = new ChatMsgImageCalculator.Size(decodeSize.getWidth(), 10000);
                    } else {
                        featureSize = new ChatMsgImageCalculator.Size(10000, decodeSize.getHeight());
                    }
                } else {
                    // 其余情况较短边固定为 1200，较长边不限制
                    if (decodeSize.getHeight() > decodeSize.getWidth()) {
                        // Example: 1080x1920 has ratio about 1.78, so it gets 1200x10000; a square
                        // image falls to the else and gets 10000x1200.
                        featureSize = new ChatMsgImageCalculator.Size(1200, 10000);
                    } else {
                        featureSize = new ChatMsgImageCalculator.Size(10000, 1200);
                    }
                }

                // The format transform is turned off only when the extracted extension is exactly
                // ".gif".
                boolean needTransform = !".gif".equals(ImageFormatUtil.getExtensionFromPath(url));
                return TFSImageStrategy.getInstance().adaptUrlWithOptions(url, featureSize.getWidth(),
                        featureSize.getHeight(), needTransform, true, quality);
            }
        }
        return url;
    }

    public int smallestDisplaySize() {
        return DISPLAY_SIZES[0];
    }

    public final String extractImageName(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        String[] items = imageUrl.split("/");
        if (items.length < 3) {
            PKLog.warn(LOG_TAG, "call TFSImageStrategy's adapte2Phone method use err url: "
                + imageUrl);
            return null;
        }
        String scheme = items[0];
        if (!scheme.equals(HTTP_SCHEME) && !scheme.equals(HTTPS_SCHEME)) {
            return null;
        }
        // 现阶段只对非默认host的其他host进行忽略，不进行转换
        if (!isDefaultBucketPath(items) && !isAllowedHost(items[2])) {
            PKLog.warn(
                LOG_TAG,
                "call TFSImageStrategy's adapte2Phone use another host, may influence network performace");
            return null;
        }
        // Split drops trailing empty strings, so a URL ending in "/" yields the last non-empty
        // segment.
        String name = items[items.length - 1];
        // ignore urls without a file extension
        if (name.lastIndexOf(DOT) < 0) {
            PKLog.warn(LOG_TAG,
                "in TFSImageStrategy's adapte2Phone imageUrl dose not have file extension");
            return null;
        }

        return name;
    }

    /**
     * Reads the display density through the context's WindowManager; any failure is printed and
     * leaves density unchanged.
     */
    public final void loadDensity() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) Doraemon.getContext().getSystemService(
                Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when host and bucket both match the current config's download host and bucket;
     * needs at least 5 items so a file segment follows the bucket.
     */
    public final boolean isDefaultBucketPath(String[] items) {
        // items[2] 为 host，items[3] 为 bucket
        if (items != null && items.length >= 5) {
            String host = items[2];
            String bucketName = items[3];
            // The double negation reduces to: host equals the download host and the bucket name
            // equals the configured bucket.
            return !(!config.getDownloadHost().equals(host) || !config.getBucket()
                .equals(bucketName));
        }
        return false;
    }


    /**
     * Accepts the config's static, download-CDN and download hosts plus the fixed IMG_HOST and
     * STATIC_DAILY_HOST; null is rejected.
     */
    public boolean isAllowedHost(String host) {
        return (host != null && (host.equals(config.getStaticHost()) || host
            .equals(config.getDownloadCdnHost()) || host.equals(config.getDownloadHost()) || host
            .equals(IMG_HOST) || host.equals(STATIC_DAILY_HOST)));
    }
}
