/*
 * Works out how large a chat image should appear and binds it to an ImageView through an
 * ImageMagician, returning the url that is requested. The source pixel size comes from one of
 * three places: LoadOptions when fixedSize is set, media-id info for remote urls, or the decoded
 * bounds of a local file or content uri. That size is swapped for quarter-turn EXIF orientations,
 * halved and passed through AndTools.dip2px, clamped by the options for GIFs, then scaled against
 * the chat bounds, with separate rules for super-long and super-wide images. bindImage and
 * bindImageWithSize set the view's tag and layout params and clear its image; for remote urls they
 * then issue a priority-0 request for the unadjusted url, followed by a priority-1 request for the
 * url rewritten by adjustImageUrl. The bounds boxes are built from display metrics on first use
 * and cached in static fields.
 */
package com.alibaba.selrovel.photokit.rules;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.request.InputStreamAdapter;
import com.alibaba.doraemon.impl.request.UriInputStreamAdapter;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.base.IMUtils;
import com.selrovel.protocol.media.MediaIdEncodingException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import lombok.SneakyThrows;
import unnamed.MediaIdInfo;
import android.annotation.Nullable;
import unnamed.PhotoFeatureHolder;

/**
 * Has no instance state; the only shared state is the group of cached ImageBounds fields further
 * down, which getChatConfig and the pixel and dpi getters fill lazily.
 */
public class ChatMsgImageCalculator {

    /**
     * Side in dp of the square layout used when no positive display size is known; it is passed
     * through AndTools.dip2px before use.
     */
    public final static int DEFAULT_SIZE_DP = 150;
    /**
     * Upper side in dp for getChatConfig's square max box; the result is also capped at three
     * quarters of the screen width in pixels.
     */
    public final static int CHAT_MAX_DP = 265;
    /**
     * Lower side in dp for getChatConfig's square min box, capped the same way as CHAT_MAX_DP;
     * scaleToBounds lifts sides that fall below it.
     */
    public final static int CHAT_MIN_DP = 75;
    /**
     * Target height handed to ImageUtils.calculateTargetHeightSize when adjustImageUrl sizes a
     * super-long image; MAX_LONG_SIDE is the cap passed with it.
     */
    public final static int THUMB_HEIGHT_LIMIT = 240;
    /**
     * Default for LoadOptions.defaultMaxSide, which adjustImageUrl passes as the first argument to
     * createSize for ordinary images.
     */
    public final static int FALLBACK_MAX_SIDE = 450;
    public final static int MAX_SCREEN_WIDTH = 790;
    /**
     * Second argument adjustImageUrl gives to createSize, alongside defaultMaxSide.
     */
    public final static int MAX_TEXTURE_SIZE = 4096;
    public final static int MAX_LONG_SIDE = 10000;

    /**
     * Read by two methods. getPixelSmallConfig treats these as dp values and passes them through
     * dip2px; getDpiSmallConfig compares them directly against two thirds of the screen dpi. In
     * both, the LARGE pair forms the max box and the SMALL pair the min box.
     */
    public final static int DPI_LARGE_WIDTH = 160;
    public final static int DPI_LARGE_HEIGHT = 240;
    public final static int DPI_SMALL_WIDTH = 104;
    public final static int DPI_SMALL_HEIGHT = 133;

    /**
     * Same use as the pairs above, but for getPixelLargeConfig and getDpiLargeConfig: the MAX pair
     * is the max box and the MIN pair the min box.
     */
    public final static int DPI_MAX_WIDTH = 200;
    public final static int DPI_MAX_HEIGHT = 145;
    public final static int DPI_MIN_WIDTH = 104;
    public final static int DPI_MIN_HEIGHT = 30;

    /**
     * Key for ImageView.setTag under which each bind method stores the caller's id before issuing
     * any request.
     */
    public final static int TAG_KEY_IMAGE = 428016130;

    /**
     * The show and resolve wrappers here all bind with supportStatistics on and no message. Those
     * going through bindImageWithSize also apply the super-wide rule and let fit choose between
     * fitToConfig and scaleToBounds. showImageAndGetUrl uses bindImage, which fits every image
     * that is not super-long.
     */
    public static void showImage(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp) {
        bindImageWithSize(activity, im, id, imgUrl, magician, parent, options, cutBmp, true, null, true);
    }

    public static void showImageOpt(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, boolean fit) {
        bindImageWithSize(activity, im, id, imgUrl, magician, parent, options, cutBmp, true, null, fit);
    }

    public static String showImageAndGetUrl(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp) {
        return bindImage(activity, im, id, imgUrl, magician, parent, options, cutBmp, true, null);
    }

    /**
     * 解析图片，填充布局，加载图片，返回adjust后的url
     */
    public static String resolveImageUrl(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean reduce) {
        return bindImageWithSize(activity, im, id, imgUrl, magician, parent, options, reduce, true, null, true);
    }

    public static String resolveImageUrlOpt(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean reduce, boolean fit) {
        return bindImageWithSize(activity, im, id, imgUrl, magician, parent, options, reduce, true, null, fit);
    }

    /**
     * Resolves the content's url through IMUtils.getMediaUrl with no message, unlike
     * getMessageImageUrl, which passes the message and may add auth.
     */
    public static String getImageUrlFromContent(MessageContent.ImageContent content) {
        return IMUtils.getMediaUrl(content, null);
    }

    /**
     * Immutable width and height pair with no checks, so zero or negative sides reach callers;
     * they test for these before scaling or fall back to the default square.
     */
    public static class Size implements Serializable {

        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * A max box and a min box for the scaling helpers: scaleToBounds brings the
     * orientation-deciding side under the max and lifts sides below the min, and clampToBounds
     * checks results against the max.
     */
    public static class ImageBounds {
        public final Size maxSize;
        public final Size minSize;

        public ImageBounds(Size maxSize, Size minSize) {
            this.maxSize = maxSize;
            this.minSize = minSize;
        }

        public Size getMaxSize() {
            return maxSize;
        }

        public Size getMinSize() {
            return minSize;
        }
    }

    /**
     * Mutable per-call settings read by every sizing and binding method; each fluent setter
     * returns the same instance. Callers reusing one instance should note that showMessageImage
     * overwrites requestParams.
     */
    public static class LoadOptions {
        /**
         * Source pixel size used instead of decoded or media-id dimensions when fixedSize is set.
         * bindImage and bindImageWithSize also fall back to it when media info reports zero. The
         * cached and layout-only methods require both sides to be positive, or they use the
         * default square.
         */
        public int width;
        public int height;
        /**
         * EXIF orientation constant; the quarter-turn values make applyExifOrientation swap width
         * and height.
         */
        public int orientation;
        /**
         * Limits for the GIF clamp in clampSizeToOptions and the cached bind methods; zero or
         * below means 300.
         */
        public int maxWidth;
        public int maxHeight;
        /**
         * When true, GIF display sizes are shrunk into maxWidth by maxHeight, and the remote paths
         * may request a sized GIF url; when false, the GIF keeps its computed size.
         */
        public boolean fitInside = true;
        /**
         * Makes width and height authoritative: media info and decoding are skipped, and bindImage
         * and bindImageWithSize leave the url unadjusted.
         */
        public boolean fixedSize;
        /**
         * Passed to createSize in adjustImageUrl; defaults to FALLBACK_MAX_SIDE.
         */
        public int defaultMaxSide = FALLBACK_MAX_SIDE;
        /**
         * When false, no method writes the view's layout params; sizes are still computed and the
         * url is still adjusted.
         */
        public boolean layoutSize = true;
        /**
         * Chooses setImageBackground over setImageDrawable for both clearing and loading. In
         * bindImage it also skips the LoadThumb statistics, which run only on the drawable path.
         */
        public boolean useBackground = true;
        /**
         * Placeholder resource passed to each request; the cached bind methods replace it with 10
         * when width or height is not positive.
         */
        public int placeholderRes = 0;
        public boolean adjustEnabled = true; //是否对 url 进行 adjust
        /**
         * Passed to the loading requests and, in bindImage and bindImageWithSize, to the clearing
         * calls; showMessageImage replaces requestParams with the result of
         * IMUtils.addMediaAuthParams.
         */
        public Map<String, String> requestParams;
        public Map<String, String> requestHeaders;

        /**
         * A fresh instance carrying the field defaults above.
         */
        public static LoadOptions create() {
            return new LoadOptions();
        }

        /**
         * Each setter assigns one field and returns this, so options can be built in a single
         * chained expression.
         */
        public LoadOptions setDefaultMaxSide(int defaultMaxSide) {
            this.defaultMaxSide = defaultMaxSide;
            return this;
        }

        public LoadOptions setWidth(int width) {
            this.width = width;
            return this;
        }

        public LoadOptions setHeight(int height) {
            this.height = height;
            return this;
        }

        public LoadOptions setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public LoadOptions setFitInside(boolean fitInside) {
            this.fitInside = fitInside;
            return this;
        }

        public LoadOptions setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public LoadOptions setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public LoadOptions setFixedSize(boolean fixedSize) {
            this.fixedSize = fixedSize;
            return this;
        }

        public LoadOptions setLayoutSize(boolean set) {
            layoutSize = set;
            return this;
        }

        public LoadOptions setUseBackground(boolean use) {
            useBackground = use;
            return this;
        }

        public LoadOptions setAdjustEnabled(boolean enable) {
            adjustEnabled = enable;
            return this;
        }

        public LoadOptions setPlaceholderRes(int placeHolderRes) {
            this.placeholderRes = placeHolderRes;
            return this;
        }
    }

    public static final int NONE_FLAG = 0;
    public final static int UNIT_FLAG = 1;

    /**
     * Returns imgUrl unchanged when no display width was computed (0) or adjustEnabled is off.
     * Otherwise a thumbnail sized from the options' defaultMaxSide (450 unless set) and 4096 is
     * requested. For super-long images, the
     * target height is 240, with the long side capped at 10000.
     */
    public static String adjustImageUrl(LoadOptions options, int originalImageWidth, String imgUrl, boolean superLong) {
        // Callers pass an effectWidth of 0 when media info was missing, the media-id conversion
        // threw, or the image is local, so those urls come back untouched.
        if (originalImageWidth != 0 && options.adjustEnabled) {
            // createSize is called even for super-long images; its result is then replaced by a
            // size computed from the url itself.
            Size adjustThumb = TFSImageStrategy.getInstance().createSize(options.defaultMaxSide, MAX_TEXTURE_SIZE);
            if (superLong) {
                adjustThumb = ImageUtils.calculateTargetHeightSize(imgUrl, THUMB_HEIGHT_LIMIT, MAX_LONG_SIDE);
            }
            return TFSImageStrategy.getInstance().adaptUrl(imgUrl, adjustThumb.getWidth(), adjustThumb.getHeight(), true);
        } else {
            return imgUrl;
        }
    }

    /**
     * 只解析图片，不填充布局，返回adjust后的url
     */
    public static String resolveThumbUrl(Context context, String id, String imgUrl, LoadOptions options) {
        // Runs bindImage with no view, magician or parent and with supportStatistics false, so no
        // layout is touched and no load is dispatched; only the url it would request is returned.
        // cutBmp is forced to true.
        return bindImage(context, null, id, imgUrl, null, null, options, true, false, null);
    }

    /**
     * 只计算图片尺寸，不加载图片，返回adjust后的url
     */
    public static String resolveAdjustedThumbUrl(Context context, String id, String imgUrl, LoadOptions options) {
        // Returns null, not the input url, when context or options is missing; bindImage instead
        // returns the url unchanged.
        if (context == null || options == null) {
            return null;
        }

        // Starts from the chat max box; when media info is null this size is left, but effectWidth
        // stays 0 and the url is returned unadjusted.
        Size originalDisplayImageSize = getChatConfig(context).getMaxSize();
        String mediaUrl = imgUrl;
        boolean fixedSize = options.fixedSize;

        // Local files are returned before any media-id parsing.
        if (FileUtil.isLocalFile(mediaUrl)) {
            return mediaUrl;
        }
        int effectWidth = 0;
        boolean superLong = false;
        try {
            MediaIdInfo mediaInfo;
            // A media-id uri is decoded for its dimensions and turned into an http url. Any other
            // url is first mapped to a media id so its dimensions can be read, and it keeps its
            // own form.
            if (MediaIdManagerWrapper.isMediaIdUri(mediaUrl)) {
                mediaInfo = MediaIdManagerWrapper.transferToMediaIdObj(mediaUrl);
                mediaUrl = MediaIdManagerWrapper.transferToHttpUrl(mediaUrl);
            } else {
                String newMeidiaId = MediaIdManagerWrapper.transferToMediaIdFromUrl(mediaUrl);
                mediaInfo = MediaIdManagerWrapper.transferToMediaIdObj(newMeidiaId);
            }

            if (mediaInfo != null) {
                // Zero media dimensions are used as they are here, whereas bindImage and
                // bindImageWithSize fall back to options.width and options.height.
                int mw = fixedSize ? options.width : mediaInfo.getWidth();
                int mh = fixedSize ? options.height : mediaInfo.getHeight();
                Size orientatedImgSize = applyExifOrientation(mw, mh, options.orientation);
                int imageWidth = orientatedImgSize.getWidth();
                int imageHeight = orientatedImgSize.getHeight();

                // Pixel sides are halved with integer division before dip2px, so 1001 becomes 500
                // before conversion.
                int displayImgHeight = AndTools.dip2px(context, imageHeight / 2);
                int displayImgWidth = AndTools.dip2px(context, imageWidth / 2);

                String extentionName = ".gif";
                // GIF branch: the display size is clamped by clampSizeToOptions. If fitInside is
                // on and the clamp changed the size, a sized url is built only when two things
                // hold: the clamped short side is below the source pixel short side, and the
                // unclamped display size is either not super-long or has a short side above 120.
                // The clamped size is used for display whether or not the url changed.
                if (!TextUtils.isEmpty(mediaUrl) && extentionName.equals(ImageFormatUtil.getExtensionFromPath(mediaUrl))) {
                    Size gifDestSize = clampSizeToOptions(new Size(displayImgWidth, displayImgHeight), options);
                    if (gifDestSize != null) {
                        int gifWidth = gifDestSize.getWidth();
                        int gifHeight = gifDestSize.getHeight();
                        // Example with no maxWidth set: a 600 by 300 display clamps to 300 by 150.
                        // For a 1200 by 600 source, 150 is below 600, so the url is rebuilt at 300
                        // by 150, provided BitmapUtil does not treat 600 by 300 as super-long.
                        if (options.fitInside && (gifWidth != displayImgWidth || gifHeight != displayImgHeight)) {
                            int srcSize = Math.min(orientatedImgSize.getWidth(), orientatedImgSize.getHeight());
                            boolean shrunk = Math.min(gifWidth, gifHeight) < srcSize;
                            int halfDst = Math.min(displayImgWidth, displayImgHeight);
                            if (shrunk && (!BitmapUtil.isSuperLongImage(displayImgWidth, displayImgHeight) || halfDst > 120)) {
                                mediaUrl = TFSImageStrategy.getInstance().buildSizedUrl(mediaUrl, gifWidth, gifHeight);
                            }
                        }
                        displayImgHeight = gifHeight;
                        displayImgWidth = gifWidth;
                    }
                }
                ImageBounds chatConfig = getChatConfig(context);
                Size displaySize = new Size(displayImgWidth, displayImgHeight);
                // superLong is computed on the post-GIF display size and passed to adjustImageUrl,
                // so it decides both the layout rule and the thumbnail request.
                superLong = BitmapUtil.isSuperLongImage(displaySize.width, displaySize.height);
                //超长图单独缩放
                if (superLong) {
                    if (chatConfig != null) {
                        // Super-long images get the 9:16 rule of scaleSuperLong and then a
                        // one-sided clamp to the max box.
                        originalDisplayImageSize = scaleSuperLong(chatConfig, displaySize);
                        originalDisplayImageSize = clampToBounds(chatConfig.getMaxSize(), originalDisplayImageSize);
                    }
                } else {
                    originalDisplayImageSize = fitToConfig(chatConfig, displaySize);
                }
                // Only the display width feeds adjustImageUrl, and there it acts as a zero-or-not
                // switch; the requested size comes from defaultMaxSide or the super-long rule.
                effectWidth = originalDisplayImageSize.width;
            } else {
                superLong = false;
            }
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }
        // fixedSize does not skip adjustment here, unlike in bindImage and bindImageWithSize.
        return adjustImageUrl(options, effectWidth, mediaUrl, superLong);
    }

    /**
     * Quarter-turn orientations (90, 270, transpose, transverse) swap the sides; any other value,
     * including undefined, leaves them as they are. For example, 4000 by 3000 with
     * ORIENTATION_ROTATE_90 becomes 3000 by 4000.
     */
    public static Size applyExifOrientation(int width, int height, int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270 || orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            int w = height;
            height = width;
            width = w;
        }
        return new Size(width, height);
    }

    /**
     * Shrinks a display size into maxWidth by maxHeight, each defaulting to 300, keeping the
     * ratio; it scales only when fitInside is on. Returns null for null input.
     */
    public static Size clampSizeToOptions(Size displaySize, LoadOptions options) {
        if (displaySize == null || options == null) {
            return null;
        }
        int m = 300;
        int maxWidth = options.maxWidth > 0 ? options.maxWidth : m;
        int maxHeight = options.maxHeight > 0 ? options.maxHeight : m;
        int width = displaySize.getWidth();
        int height = displaySize.getHeight();

        if (options.fitInside) {
            // Example with default limits: 600 by 300 is landscape, so the height becomes 300
            // times 300/600 = 150 and the width 300, giving 300 by 150; a 200 by 400 portrait
            // becomes 150 by 300.
            if (width > maxWidth || height > maxHeight) { // if larger than the configured one, scale it
                if (width >= height) { // landscape
                    height = (int) (height * (maxWidth / (width * 1.0f)));
                    width = maxWidth;
                } else {
                    width = (int) (width * (maxHeight / (height * 1.0f)));
                    height = maxHeight;
                }
            }
        }
        // If either side ends at zero or below, the limits themselves are returned, so a 0 by 0
        // input with default limits yields 300 by 300.
        if (width > 0 && height > 0) {
            maxWidth = width;
            maxHeight = height;
        }

        return new Size(maxWidth, maxHeight);
    }

    /**
     * Display size for a local path or content uri. Content uris go to computeUriSize. Otherwise
     * the source size comes from fixed options or decoded file bounds, then goes through the same
     * halving, GIF clamp and chat scaling as the remote path, without the super-wide rule. Returns
     * null for an empty path, a null context, a failed decode, or fixedSize without two positive
     * sides.
     */
    public static Size computePathSize(Context context, String path, int orientation, LoadOptions options) {
        if (TextUtils.isEmpty(path) || context == null) {
            return null;
        }
        if (MediaStoreUtils.isContentUri(path)) {
            return computeUriSize(context, Uri.parse(path), orientation, options);
        }
        boolean fixedSize = options != null && options.fixedSize;
        Size s = null;
        if (fixedSize) {
            if (options.width > 0 && options.height > 0) {
                s = applyExifOrientation(options.width, options.height, orientation);
            }
        } else {
            s = readFileImageSize(path, orientation);
        }
        if (s != null) {
            int imageWidth = s.getWidth();
            int imageHeight = s.getHeight();

            int displayImgHeight = AndTools.dip2px(context, imageHeight / 2);
            int displayImgWidth = AndTools.dip2px(context, imageWidth / 2);

            String extentionName = ".gif";
            // The GIF check needs non-null options; here the clamp only changes the display size,
            // and no url is rebuilt.
            if (extentionName.equals(ImageFormatUtil.getExtensionFromPath(path)) && options != null) {
                Size gifDestSize = clampSizeToOptions(new Size(displayImgWidth, displayImgHeight), options);
                if (gifDestSize != null) {
                    displayImgWidth = gifDestSize.getWidth();
                    displayImgHeight = gifDestSize.getHeight();
                }
            }
            Size storeSizeImg = new Size(displayImgWidth, displayImgHeight);
            ImageBounds chatConfig = getChatConfig(context);
            //超长图单独缩放
            if (BitmapUtil.isSuperLongImage(storeSizeImg.width, storeSizeImg.height)) {
                if (chatConfig != null) {
                    storeSizeImg = scaleSuperLong(chatConfig, storeSizeImg);
                    storeSizeImg = clampToBounds(chatConfig.getMaxSize(), storeSizeImg);
                }
            } else {
                storeSizeImg = fitToConfig(chatConfig, storeSizeImg);
            }

            return storeSizeImg;
        }
        return null;
    }

    /**
     * Uri counterpart of computePathDisplaySize. Compared with computeUriSize, it adds the
     * super-wide rule (when scaleSuperWide and the large-width switch are both on) and the fit
     * choice between fitToConfig and an unclamped scaleToBounds.
     */
    public static Size computeUriDisplaySize(Context context, Uri uri, int orientation, LoadOptions options, boolean scaleSuperWide, boolean fit) {
        // A null uri passes this guard; without fixedSize, readUriImageSize then returns null, and
        // so does this method.
        if (uri == null || !TextUtils.isEmpty(uri.getPath())) {
            if (context != null) {
                Size s = null;
                boolean fixedSize = options != null && options.fixedSize;
                if (fixedSize) {
                    if (options.width > 0 && options.height > 0) {
                        s = applyExifOrientation(options.width, options.height, orientation);
                    }
                } else {
                    s = readUriImageSize(uri, orientation);
                }
                if (s != null) {
                    int imageWidth = s.getWidth();
                    int imageHeight = s.getHeight();

                    int displayImgHeight = AndTools.dip2px(context, imageHeight / 2);
                    int displayImgWidth = AndTools.dip2px(context, imageWidth / 2);

                    String extentionName = ".gif";
                    // The extension is read from the file name MediaStoreUtils gives for the uri,
                    // not from the uri string.
                    if (extentionName.equals(ImageFormatUtil.getExtensionFromPath(MediaStoreUtils.getFileName(uri))) && options != null) {
                        Size gifDestSize = clampSizeToOptions(new Size(displayImgWidth, displayImgHeight), options);
                        if (gifDestSize != null) {
                            displayImgWidth = gifDestSize.getWidth();
                            displayImgHeight = gifDestSize.getHeight();
                        }
                    }
                    Size storeSizeImg = new Size(displayImgWidth, displayImgHeight);
                    ImageBounds chatConfig = getChatConfig(context);

                    //超长图单独缩放
                    if (BitmapUtil.isSuperLongImage(storeSizeImg.width, storeSizeImg.height)) {
                        if (chatConfig != null) {
                            storeSizeImg = scaleSuperLong(chatConfig, storeSizeImg);
                            storeSizeImg = clampToBounds(chatConfig.getMaxSize(), storeSizeImg);
                        }
                    } else if (scaleSuperWide && DoraemonSwitch.isSupportLargeWidthBitmap() && BitmapUtil.isSuperWidthImage(storeSizeImg.width, storeSizeImg.height)) {
                        storeSizeImg = scaleSuperWide(chatConfig, storeSizeImg);
                    } else {
                        // With fit off, the scaleToBounds result is not clamped, so a min-side
                        // lift can leave the other side above the max box.
                        if (fit) {
                            storeSizeImg = fitToConfig(chatConfig, storeSizeImg);
                        } else {
                            if (chatConfig != null) {
                                storeSizeImg = scaleToBounds(chatConfig, storeSizeImg);
                            }
                        }
                    }
                    return storeSizeImg;
                }
            }
        }
        return null;
    }

    /**
     * Behaves like computeUriDisplaySize with scaleSuperWide off and fit on; computePathSize hands
     * content uris to it.
     */
    public static Size computeUriSize(Context context, Uri uri, int orientation, LoadOptions options) {
        if (uri == null || !TextUtils.isEmpty(uri.getPath())) {
            if (context != null) {
                Size s = null;
                boolean fixedSize = options != null && options.fixedSize;
                if (fixedSize) {
                    if (options.width > 0 && options.height > 0) {
                        s = applyExifOrientation(options.width, options.height, orientation);
                    }
                } else {
                    s = readUriImageSize(uri, orientation);
                }
                if (s != null) {
                    int imageWidth = s.getWidth();
                    int imageHeight = s.getHeight();

                    int displayImgHeight = AndTools.dip2px(context, imageHeight / 2);
                    int displayImgWidth = AndTools.dip2px(context, imageWidth / 2);

                    String extentionName = ".gif";
                    if (extentionName.equals(ImageFormatUtil.getExtensionFromPath(MediaStoreUtils.getFileName(uri))) && options != null) {
                        Size gifDestSize = clampSizeToOptions(new Size(displayImgWidth, displayImgHeight), options);
                        if (gifDestSize != null) {
                            displayImgWidth = gifDestSize.getWidth();
                            displayImgHeight = gifDestSize.getHeight();
                        }
                    }
                    Size storeSizeImg = new Size(displayImgWidth, displayImgHeight);
                    ImageBounds chatConfig = getChatConfig(context);

                    //超长图单独缩放
                    if (BitmapUtil.isSuperLongImage(storeSizeImg.width, storeSizeImg.height)) {
                        if (chatConfig != null) {
                            storeSizeImg = scaleSuperLong(chatConfig, storeSizeImg);
                            storeSizeImg = clampToBounds(chatConfig.getMaxSize(), storeSizeImg);
                        }
                    } else {
                        storeSizeImg = fitToConfig(chatConfig, storeSizeImg);
                    }
                    return storeSizeImg;
                }
            }
        }
        return null;
    }

    /**
     * Path counterpart of computeUriDisplaySize; bindImageWithSize calls it with cutBmp as
     * scaleSuperWide, so only images that may be cut get the super-wide rule.
     */
    public static Size computePathDisplaySize(Context context, String path, int orientation, LoadOptions options, boolean scaleSuperWide, boolean fit) {
        if (TextUtils.isEmpty(path) || context == null) {
            return null;
        }
        if (MediaStoreUtils.isContentUri(path)) {
            return computeUriDisplaySize(context, Uri.parse(path), orientation, options, scaleSuperWide, fit);
        } else {
            boolean fixedSize = options != null && options.fixedSize;
            Size s = null;
            if (fixedSize) {
                if (options.width > 0 && options.height > 0) {
                    s = applyExifOrientation(options.width, options.height, orientation);
                }
            } else {
                s = readFileImageSize(path, orientation);
            }
            if (s != null) {
                int imageWidth = s.getWidth();
                int imageHeight = s.getHeight();

                int displayImgHeight = AndTools.dip2px(context, imageHeight / 2);
                int displayImgWidth = AndTools.dip2px(context, imageWidth / 2);

                String extentionName = ".gif";
                if (extentionName.equals(ImageFormatUtil.getExtensionFromPath(path)) && options != null) {
                    Size gifDestSize = clampSizeToOptions(new Size(displayImgWidth, displayImgHeight), options);
                    if (gifDestSize != null) {
                        displayImgWidth = gifDestSize.getWidth();
                        displayImgHeight = gifDestSize.getHeight();
                    }
                }
                Size storeSizeImg = new Size(displayImgWidth, displayImgHeight);
                ImageBounds chatConfig = getChatConfig(context);

                //超长图单独缩放
                if (BitmapUtil.isSuperLongImage(storeSizeImg.width, storeSizeImg.height)) {
                    if (chatConfig != null) {
                        storeSizeImg = scaleSuperLong(chatConfig, storeSizeImg);
                        storeSizeImg = clampToBounds(chatConfig.getMaxSize(), storeSizeImg);
                    }
                } else if (scaleSuperWide && DoraemonSwitch.isSupportLargeWidthBitmap() && BitmapUtil.isSuperWidthImage(storeSizeImg.width, storeSizeImg.height)) {
                    storeSizeImg = scaleSuperWide(chatConfig, storeSizeImg);
                } else {
                    if (fit) {
                        storeSizeImg = fitToConfig(chatConfig, storeSizeImg);
                    } else {
                        if (chatConfig != null) {
                            storeSizeImg = scaleToBounds(chatConfig, storeSizeImg);
                        }
                    }
                }
                return storeSizeImg;
            }
        }
        return null;
    }

    @Nullable
    @SneakyThrows
    public static Size readUriImageSize(Uri uri, int orientation) {
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            BitmapsFactory.Options op = new BitmapsFactory.Options();
            op.inJustDecodeBounds = true;
            InputStreamAdapter stream = new UriInputStreamAdapter(uri);
            try {
                stream = new UriInputStreamAdapter(uri);
                BitmapsFactory.decodeStream(stream.open(), op);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                stream.close();
            }
            if (op.outHeight > 0 && op.outWidth > 0) {
                return applyExifOrientation(op.outWidth, op.outHeight, orientation);
            } else {
                PKLog.traceError("fixImage->getSize", "Image doesn't exist or decode Bounds err!");
            }
        }
        return null;
    }

    @Nullable
    public static Size readFileImageSize(String path, int orientation) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            BitmapsFactory.Options op = new BitmapsFactory.Options();
            op.inJustDecodeBounds = true;
            try {
                BitmapsFactory.decodeFilePath(path, op);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (op.outHeight > 0 && op.outWidth > 0) {
                return applyExifOrientation(op.outWidth, op.outHeight, orientation);
            } else {
                PKLog.traceError("fixImage->getSize", "Image doesn't exist or decode Bounds err!");
            }
        }

        return null;
    }

    /**
     * Lazily filled caches, one per getter below. Only results whose sides are all positive are
     * stored, and this class never clears them, so later changes in display metrics are not picked
     * up.
     */
    public static ImageBounds chatConfig;
    public static ImageBounds pixelLargeConfig;
    public static ImageBounds pixelSmallConfig;
    public static ImageBounds dpiLargeConfig;
    public static ImageBounds dpiSmallConfig;

    /**
     * Square max and min boxes; each side is the smaller of three quarters of the screen width in
     * pixels and the dp constant through dip2px. A 1080-pixel-wide screen caps both at 1080*3/4 =
     * 810. A non-positive result is not cached; a box with sides of at least 1 is built afresh on
     * each call instead. Returns null only when nothing is cached and context is null.
     */
    public static ImageBounds getChatConfig(Context context) {
        ImageBounds chatConfig = ChatMsgImageCalculator.chatConfig;
        if (chatConfig == null && context != null) {
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            int maxSize = Math.min(dm.widthPixels * 3 / 4, AndTools.dip2px(context, CHAT_MAX_DP));
            int minSize = Math.min(dm.widthPixels * 3 / 4, AndTools.dip2px(context, CHAT_MIN_DP));
            if (maxSize > 0 && minSize > 0) {
                chatConfig = ChatMsgImageCalculator.chatConfig = new ImageBounds(new Size(maxSize, maxSize), new Size(minSize, minSize));
            } else {
                chatConfig = new ImageBounds(new Size(Math.max(maxSize, 1), Math.max(maxSize, 1)), new Size(Math.max(minSize, 1), Math.max(minSize, 1)));
            }
        }
        return chatConfig;
    }

    /**
     * The screen in landscape: its long side wide and its short side high, as both the max and
     * the min box (GUESS: a large picture is decoded to fit the screen).
     */
    public static ImageBounds getLandscapeBounds(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Size size = new Size(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
        return new ImageBounds(size, size);
    }

    /**
     * The screen in portrait: its short side wide and its long side high (see getLandscapeBounds).
     */
    public static ImageBounds getPortraitBounds(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Size size = new Size(Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels));
        return new ImageBounds(size, size);
    }

    /**
     * Non-square boxes from two thirds of the screen width and height in pixels, capped by dp
     * constants: the max box uses DPI_LARGE_WIDTH and DPI_LARGE_HEIGHT, and the min box uses
     * DPI_SMALL_WIDTH and DPI_SMALL_HEIGHT. Division comes before multiplication, so 1000 gives
     * 333*2 = 666. Caching follows getChatConfig; context must not be null here.
     */
    public static ImageBounds getPixelSmallConfig(Context context) {
        ImageBounds pixelSmallConfig = ChatMsgImageCalculator.pixelSmallConfig;
        if (pixelSmallConfig == null) {
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            int maxWidth = Math.min(dm.widthPixels / 3 * 2, AndTools.dip2px(context, DPI_LARGE_WIDTH));
            int maxHeight = Math.min(dm.heightPixels / 3 * 2, AndTools.dip2px(context, DPI_LARGE_HEIGHT));
            int minWidth = Math.min(dm.widthPixels / 3 * 2, AndTools.dip2px(context, DPI_SMALL_WIDTH));
            int minHeight = Math.min(dm.heightPixels / 3 * 2, AndTools.dip2px(context, DPI_SMALL_HEIGHT));
            if (maxWidth > 0 && maxHeight > 0 && minWidth > 0 && minHeight > 0) {
                pixelSmallConfig = ChatMsgImageCalculator.pixelSmallConfig = new ImageBounds(new Size(maxWidth, maxHeight), new Size(minWidth, minHeight));
            } else {
                pixelSmallConfig = new ImageBounds(new Size(Math.max(maxWidth, 1), Math.max(maxHeight, 1)), new Size(Math.max(minWidth, 1), Math.max(minHeight, 1)));
            }
        }
        return pixelSmallConfig;
    }

    /**
     * Same computation as getPixelSmallConfig, with DPI_MAX for the max box and DPI_MIN for the
     * min box.
     */
    public static ImageBounds getPixelLargeConfig(Context context) {
        ImageBounds pixelLargeConfig = ChatMsgImageCalculator.pixelLargeConfig;
        if (pixelLargeConfig == null) {
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            int maxWidth = Math.min(dm.widthPixels / 3 * 2, AndTools.dip2px(context, DPI_MAX_WIDTH));
            int maxHeight = Math.min(dm.heightPixels / 3 * 2, AndTools.dip2px(context, DPI_MAX_HEIGHT));
            int minWidth = Math.min(dm.widthPixels / 3 * 2, AndTools.dip2px(context, DPI_MIN_WIDTH));
            int minHeight = Math.min(dm.heightPixels / 3 * 2, AndTools.dip2px(context, DPI_MIN_HEIGHT));
            if (maxWidth > 0 && maxHeight > 0 && minWidth > 0 && minHeight > 0) {
                pixelLargeConfig = ChatMsgImageCalculator.pixelLargeConfig = new ImageBounds(new Size(maxWidth, maxHeight), new Size(minWidth, minHeight));
            } else {
                pixelLargeConfig = new ImageBounds(new Size(Math.max(maxWidth, 1), Math.max(maxHeight, 1)), new Size(Math.max(minWidth, 1), Math.max(minHeight, 1)));
            }
        }
        return pixelLargeConfig;
    }

    /**
     * Boxes derived from the screen's physical density rather than its size. xdpi and ydpi are
     * truncated to int, divided by three and doubled, then compared with the constants as raw
     * numbers, without dip2px. For example, an xdpi of 420.5 gives 420/3*2 = 280, so maxWidth is
     * min(280, 160) = 160.
     */
    public static ImageBounds getDpiSmallConfig(Context context) {
        ImageBounds dpiSmallConfig = ChatMsgImageCalculator.dpiSmallConfig;
        if (dpiSmallConfig == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int maxWidth = Math.min((int) dm.xdpi / 3 * 2, DPI_LARGE_WIDTH);
            int maxHeight = Math.min((int) dm.ydpi / 3 * 2, DPI_LARGE_HEIGHT);
            int minWidth = Math.min((int) dm.xdpi / 3 * 2, DPI_SMALL_WIDTH);
            int minHeight = Math.min((int) dm.ydpi / 3 * 2, DPI_SMALL_HEIGHT);
            if (maxWidth > 0 && maxHeight > 0 && minWidth > 0 && minHeight > 0) {
                dpiSmallConfig = ChatMsgImageCalculator.dpiSmallConfig = new ImageBounds(new Size(maxWidth, maxHeight), new Size(minWidth, minHeight));
            } else {
                dpiSmallConfig = new ImageBounds(new Size(Math.max(maxWidth, 1), Math.max(maxHeight, 1)), new Size(Math.max(minWidth, 1), Math.max(minHeight, 1)));
            }
        }
        return dpiSmallConfig;
    }

    /**
     * Same as getDpiSmallConfig, with the MAX and MIN constants.
     */
    public static ImageBounds getDpiLargeConfig(Context context) {
        ImageBounds dpiLargeConfig = ChatMsgImageCalculator.dpiLargeConfig;
        if (dpiLargeConfig == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int maxWidth = Math.min((int) dm.xdpi / 3 * 2, DPI_MAX_WIDTH);
            int maxHeight = Math.min((int) dm.ydpi / 3 * 2, DPI_MAX_HEIGHT);
            int minWidth = Math.min((int) dm.xdpi / 3 * 2, DPI_MIN_WIDTH);
            int minHeight = Math.min((int) dm.ydpi / 3 * 2, DPI_MIN_HEIGHT);
            if (maxWidth > 0 && maxHeight > 0 && minWidth > 0 && minHeight > 0) {
                dpiLargeConfig = ChatMsgImageCalculator.dpiLargeConfig = new ImageBounds(new Size(maxWidth, maxHeight), new Size(minWidth, minHeight));
            } else {
                dpiLargeConfig = new ImageBounds(new Size(Math.max(maxWidth, 1), Math.max(maxHeight, 1)), new Size(Math.max(minWidth, 1), Math.max(minHeight, 1)));
            }
        }
        return dpiLargeConfig;
    }

    /**
     * Picks landscape only when width strictly exceeds height; a square size gets portrait.
     */
    public static ImageBounds pickConfigByOrientation(ImageBounds landscape, ImageBounds portrait, Size size) {
        return size.getWidth() > size.getHeight() ? landscape : portrait;
    }

    /**
     * Loads the image of a message whose content type is 2 or 251, casting the content to
     * ImageContent without an instanceof check; other types and null inputs do nothing.
     */
    public static void showMessageImage(Activity activity, ImageView im, Message message, ImageMagician magician, AbsListView parent, LoadOptions options) {
        if (message == null || message.messageContent() == null || options == null) {
            return;
        }

        if (message.messageContent().type() == 2 || message.messageContent().type() == 251) {
            MessageContent.ImageContent imgContent = (MessageContent.ImageContent) message.messageContent();
            // Writes the auth parameters into the caller's options, so they also go with every
            // later request made with the same instance.
            options.requestParams = IMUtils.addMediaAuthParams(message, options.requestParams);
            // Passes false to IMUtils.getMediaUrlWithAuth, where getMessageImageUrl passes true.
            String imageUrl = IMUtils.getMediaUrlWithAuth(imgContent, message, false);

            // The local id is preferred as the view tag; the message id is used only when the
            // local id is empty.
            String id = TextUtils.isEmpty(message.localId()) ?
                    String.valueOf(message.messageId()) : message.localId();
            loadImageForActivity(activity, im, id, imageUrl, magician, parent, options, false);
        }
    }

    /**
     * Returns a fetchable url for an image message, or null for a null message, missing content,
     * or content that is not an ImageContent of type 2 or 251.
     */
    public static String getMessageImageUrl(Message message) {
        if (message != null) {
            MessageContent content = message.messageContent();
            if (content != null && (content.type() == 2 || content.type() == 251)
                    && content instanceof MessageContent.ImageContent) {
                MessageContent.ImageContent imgContent = (MessageContent.ImageContent) content;
                String imageUrl = IMUtils.getMediaUrl(imgContent, message);
                // Only remote urls that MediaIdUtils marks as strict-auth are rebuilt with auth.
                if (!FileUtil.isLocalFile(imageUrl) && MediaIdUtils.isStrictAuthMediaUrl(imageUrl)) {
                    imageUrl = IMUtils.getMediaUrlWithAuth(imgContent, message, true);
                }
                // Media-id uris are converted to http; if the conversion throws, the stack trace
                // is printed and the media-id uri itself is returned.
                if (MediaIdManagerWrapper.isMediaIdUri(imageUrl)) {
                    try {
                        return MediaIdManagerWrapper.transferToHttpUrl(imageUrl);
                    } catch (MediaIdEncodingException e) {
                        e.printStackTrace();
                        return imageUrl;
                    }
                }
                return imageUrl;
            }
        }
        return null;
    }

    /**
     * showImageSimple and showImageFlag go through loadImageForActivity, which is bindImage with
     * statistics on and no message; they differ only in whether cutBmp is forced to false.
     */
    public static void showImageSimple(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options) {
        loadImageForActivity(activity, im, id, imgUrl, magician, parent, options, false);
    }

    public static void showImageFlag(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp) {
        loadImageForActivity(activity, im, id, imgUrl, magician, parent, options, cutBmp);
    }

    /**
     * showCachedImage and showCachedImageFlag always clear the current image first;
     * showCachedImageFull leaves that choice to its caller and fixes fit to true.
     */
    public static void showCachedImage(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options) {
        bindCachedImage(activity, im, id, imgUrl, magician, parent, options, false, true);
    }

    public static void showCachedImageFlag(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp) {
        bindCachedImage(activity, im, id, imgUrl, magician, parent, options, cutBmp, true);
    }

    /*
     * 绑定缓存或本地图片
     */
    public static void bindCachedImage(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, boolean clearDrawable) {
        // Only urls starting with "cache" in any letter case, or accepted by FileUtil.isLocalFile,
        // are bound. Anything else returns without touching the view, as do null options, view,
        // activity or magician.
        if (TextUtils.isEmpty(imgUrl) || !(imgUrl.toLowerCase().startsWith("cache") || FileUtil.isLocalFile(imgUrl))) {
            return;
        }

        if (options == null || im == null || activity == null || magician == null) {
            return;
        }

        im.setTag(TAG_KEY_IMAGE, id);
        int placeHolderRes;

        // The size comes only from options.width and options.height, and nothing is decoded.
        // Without two positive sides, the view gets the DEFAULT_SIZE_DP square and placeholder 10.
        if (options.height > 0 && options.width > 0) {
            placeHolderRes = options.placeholderRes;

            Size originalDisplaySize = applyExifOrientation(options.width, options.height, options.orientation);
            int imageWidth = originalDisplaySize.getWidth();
            int imageHeight = originalDisplaySize.getHeight();

            // Halving here is float division, so 1001 pixels becomes 500.5 before conversion,
            // unlike the integer halving in the remote paths.
            int displayImgHeight = AndTools.dip2px(activity, imageHeight / 2f);
            int displayImgWidth = AndTools.dip2px(activity, imageWidth / 2f);

            String extentionName = ".gif";
            // Inline form of the clampSizeToOptions scaling, entered only when fitInside is on.
            // Unlike clampSizeToOptions, a side that scales to zero is kept rather than replaced
            // by the limits, and no url is rebuilt.
            if (!TextUtils.isEmpty(imgUrl) && extentionName.equals(ImageFormatUtil.getExtensionFromPath(imgUrl)) && options.fitInside) {
                int m = 300;
                int maxWidth = options.maxWidth > 0 ? options.maxWidth : m;
                int maxHeight = options.maxHeight > 0 ? options.maxHeight : m;
                int width = displayImgWidth;
                int height = displayImgHeight;

                if (width > maxWidth || height > maxHeight) { // if larger than the configured one, scale it
                    if (width >= height) { // landscape
                        height = (int) (height * (maxWidth / (width * 1.0f)));
                        width = maxWidth;
                    } else {
                        width = (int) (width * (maxHeight / (height * 1.0f)));
                        height = maxHeight;
                    }
                }

                if (width != displayImgWidth || height != displayImgHeight) {
                    displayImgWidth = width;
                    displayImgHeight = height;
                }
            }
            Size originalDisplayImageSize = new Size(displayImgWidth, displayImgHeight);
            ImageBounds chatConfig = getChatConfig(activity);

            //超长图单独缩放
            if (BitmapUtil.isSuperLongImage(originalDisplayImageSize.width, originalDisplayImageSize.height)) {
                if (chatConfig != null) {
                    originalDisplayImageSize = scaleSuperLong(chatConfig, originalDisplayImageSize);
                    originalDisplayImageSize = clampToBounds(chatConfig.getMaxSize(), originalDisplayImageSize);
                }
            } else {
                originalDisplayImageSize = fitToConfig(chatConfig, originalDisplayImageSize);
            }

            if (options.layoutSize) {
                ViewGroup.LayoutParams params = im.getLayoutParams();
                if (params != null) {
                    params.width = originalDisplayImageSize.getWidth();
                    params.height = originalDisplayImageSize.getHeight();
                    im.setLayoutParams(params);
                }
            }
        } else {
            if (options.layoutSize) {
                ViewGroup.LayoutParams params = im.getLayoutParams();
                if (params != null) {
                    params.height = params.width = AndTools.dip2px(activity, DEFAULT_SIZE_DP);
                    im.setLayoutParams(params);
                }
            }
            placeHolderRes = 10;
        }

        // When clearDrawable is set, the old image is removed with a null url before the new load,
        // through the same background or drawable route the load uses.
        if (clearDrawable) {
            if (options.useBackground) {
                magician.setImageBackground(im, null, parent);
            } else {
                magician.setImageDrawable(im, null, parent);
            }
        }

        // Unlike bindImage, a single load is issued for imgUrl as given: no url adjustment, no
        // preceding cache request and no statistics.
        boolean isBgImage = options.useBackground;
        Map<String, String> requestParams = options.requestParams;
        Map<String, String> requestHeaders = options.requestHeaders;
        if (isBgImage) {
            magician.setImageBackground(im, imgUrl, parent, placeHolderRes, false, false, cutBmp, requestParams, requestHeaders);
        } else {
            magician.setImageDrawable(im, imgUrl, parent, placeHolderRes, false, false, cutBmp, requestParams, requestHeaders);
        }
    }

    /**
     * Cached bind with the super-wide rule, which applies when cutBmp and the large-width switch
     * are on; fit is fixed to true.
     */
    public static void showCachedImageFull(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, boolean clearDrawable) {
        bindCachedImageFull(activity, im, id, imgUrl, magician, parent, options, cutBmp, clearDrawable, true);
    }

    /*
     * 绑定缓存或本地图片，可处理超宽图
     */
    public static void bindCachedImageFull(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, boolean clearDrawable, boolean fit) {
        if (TextUtils.isEmpty(imgUrl) || !(imgUrl.toLowerCase().startsWith("cache") || FileUtil.isLocalFile(imgUrl))) {
            return;
        }

        if (options == null || im == null || activity == null || magician == null) {
            return;
        }

        im.setTag(TAG_KEY_IMAGE, id);
        int placeHolderRes;

        if (options.height > 0 && options.width > 0) {
            placeHolderRes = options.placeholderRes;

            Size originalDisplaySize = applyExifOrientation(options.width, options.height, options.orientation);
            int imageWidth = originalDisplaySize.getWidth();
            int imageHeight = originalDisplaySize.getHeight();

            int displayImgHeight = AndTools.dip2px(activity, imageHeight / 2f);
            int displayImgWidth = AndTools.dip2px(activity, imageWidth / 2f);

            String extentionName = ".gif";
            if (!TextUtils.isEmpty(imgUrl) && extentionName.equals(ImageFormatUtil.getExtensionFromPath(imgUrl)) && options.fitInside) {
                int m = 300;
                int maxWidth = options.maxWidth > 0 ? options.maxWidth : m;
                int maxHeight = options.maxHeight > 0 ? options.maxHeight : m;
                int width = displayImgWidth;
                int height = displayImgHeight;

                if (width > maxWidth || height > maxHeight) { // if larger than the configured one, scale it
                    if (width >= height) { // landscape
                        height = (int) (height * (maxWidth / (width * 1.0f)));
                        width = maxWidth;
                    } else {
                        width = (int) (width * (maxHeight / (height * 1.0f)));
                        height = maxHeight;
                    }
                }

                if (width != displayImgWidth || height != displayImgHeight) {
                    displayImgWidth = width;
                    displayImgHeight = height;
                }
            }
            Size originalDisplayImageSize = new Size(displayImgWidth, displayImgHeight);
            ImageBounds chatConfig = getChatConfig(activity);

            //超长图单独缩放
            if (BitmapUtil.isSuperLongImage(originalDisplayImageSize.width, originalDisplayImageSize.height)) {
                if (chatConfig != null) {
                    originalDisplayImageSize = scaleSuperLong(chatConfig, originalDisplayImageSize);
                    originalDisplayImageSize = clampToBounds(chatConfig.getMaxSize(), originalDisplayImageSize);
                }
            } else if (cutBmp && DoraemonSwitch.isSupportLargeWidthBitmap() && BitmapUtil.isSuperWidthImage(originalDisplayImageSize.width, originalDisplayImageSize.height)) {
                originalDisplayImageSize = scaleSuperWide(chatConfig, originalDisplayImageSize);
            } else {
                if (fit) {
                    originalDisplayImageSize = fitToConfig(chatConfig, originalDisplayImageSize);
                } else {
                    if (chatConfig != null) {
                        originalDisplayImageSize = scaleToBounds(chatConfig, originalDisplayImageSize);
                    }
                }
            }

            if (options.layoutSize) {
                ViewGroup.LayoutParams params = im.getLayoutParams();
                if (params != null) {
                    params.width = originalDisplayImageSize.getWidth();
                    params.height = originalDisplayImageSize.getHeight();
                    im.setLayoutParams(params);
                }
            }
        } else {
            if (options.layoutSize) {
                ViewGroup.LayoutParams params = im.getLayoutParams();
                if (params != null) {
                    params.height = params.width = AndTools.dip2px(activity, DEFAULT_SIZE_DP);
                    im.setLayoutParams(params);
                }
            }
            placeHolderRes = 10;
        }

        if (clearDrawable) {
            if (options.useBackground) {
                magician.setImageBackground(im, null, parent);
            } else {
                magician.setImageDrawable(im, null, parent);
            }
        }

        boolean isBgImage = options.useBackground;
        Map<String, String> requestParams = options.requestParams;
        Map<String, String> requestHeaders = options.requestHeaders;
        if (isBgImage) {
            magician.setImageBackground(im, imgUrl, parent, placeHolderRes, false, false, cutBmp, requestParams, requestHeaders);
        } else {
            magician.setImageDrawable(im, imgUrl, parent, placeHolderRes, false, false, cutBmp, requestParams, requestHeaders);
        }
    }

    /**
     * loadImageForActivity and loadMessageImage go to bindImage with statistics on, and
     * loadMessageImage passes its message along. loadMessageImageSized uses bindImageWithSize, and
     * bindImageNoMessage lets the caller choose statistics.
     */
    public static String loadImageForActivity(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp) {
        return bindImage(activity, im, id, imgUrl, magician, parent, options, cutBmp, true, null);
    }

    public static String loadMessageImage(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, Message message) {
        return bindImage(activity, im, id, imgUrl, magician, parent, options, cutBmp, true, message);
    }

    public static String loadMessageImageSized(Activity activity, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, Message message, boolean fit) {
        return bindImageWithSize(activity, im, id, imgUrl, magician, parent, options, cutBmp, true, message, fit);
    }

    public static String bindImageNoMessage(Context context, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, boolean supportStatistics) {
        return bindImage(context, im, id, imgUrl, magician, parent, options, cutBmp, supportStatistics, null);
    }

    /**
     * 按图片尺寸设置 ImageView 布局，先加载缩略图再加载调整后的图片，返回调整后的 url
     */
    public static String bindImage(Context context, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, boolean supportStatistics, Message message) {
        // Without context or options, nothing is touched and the url comes back as given.
        if (context == null || options == null) {
            return imgUrl;
        }

        String mediaUrl = imgUrl;
        if (im != null) {
            im.setTag(TAG_KEY_IMAGE, id);
        }

        // The default display size is the chat max square. It stays in place when media info is
        // null, when the media-id conversion throws, or when a local size cannot be computed.
        Size originalDisplayImageSize = getChatConfig(context).getMaxSize();
        boolean fixedSize = options.fixedSize;
        ArrayList<String> uris = null;
        String originalImageUrl = null;
        int effectWidth = 0;
        boolean superLong = false;

        // Remote urls take their dimensions from media-id info. Local files and content uris are
        // measured by computePathSize and keep effectWidth at 0, so their url is never adjusted.
        if (!FileUtil.isLocalFile(imgUrl) && !MediaStoreUtils.isContentUri(imgUrl)) {
            try {
                MediaIdInfo mediaInfo;
                if (MediaIdManagerWrapper.isMediaIdUri(imgUrl)) {
                    mediaInfo = MediaIdManagerWrapper.transferToMediaIdObj(imgUrl);
                    mediaUrl = MediaIdManagerWrapper.transferToHttpUrl(imgUrl);
                } else {
                    String newMeidiaId = MediaIdManagerWrapper.transferToMediaIdFromUrl(imgUrl);
                    mediaInfo = MediaIdManagerWrapper.transferToMediaIdObj(newMeidiaId);
                }

                if (mediaInfo != null) {
                    // With fixedSize, the option sizes are used outright, even when they are zero.
                    int mw = fixedSize ? options.width : mediaInfo.getWidth();
                    int mh = fixedSize ? options.height : mediaInfo.getHeight();
                    //原图宽高缺失时取调用方传入的值
                    if (!fixedSize) {
                        if (mw == 0) {
                            mw = options.width;
                        }
                        if (mh == 0) {
                            mh = options.height;
                        }
                    }
                    Size orientatedImgSize = applyExifOrientation(mw, mh, options.orientation);
                    int imageWidth = orientatedImgSize.getWidth();
                    int displayImgHeight = AndTools.dip2px(context, orientatedImgSize.getHeight() / 2);
                    int displayImgWidth = AndTools.dip2px(context, imageWidth / 2);

                    String extentionName = ".gif";
                    if (!TextUtils.isEmpty(mediaUrl) && extentionName.equals(ImageFormatUtil.getExtensionFromPath(mediaUrl))) {
                        // originalImageUrl keeps the GIF url from before any buildSizedUrl, so the
                        // first, cache-oriented request later targets the unsized GIF.
                        originalImageUrl = mediaUrl;
                        Size gifDestSize = clampSizeToOptions(new Size(displayImgWidth, displayImgHeight), options);
                        if (gifDestSize != null) {
                            int gifWidth = gifDestSize.getWidth();
                            int gifHeight = gifDestSize.getHeight();
                            // Same sized-GIF rule as in resolveAdjustedThumbUrl. The url is
                            // rebuilt only when fitInside is on, the clamp changed the size, and
                            // the clamped short side is below the source pixel short side. The
                            // unclamped display must also be either not super-long or have a short
                            // side above 120.
                            if (options.fitInside && (gifWidth != displayImgWidth || gifHeight != displayImgHeight)) {
                                int srcSize = Math.min(orientatedImgSize.getWidth(), orientatedImgSize.getHeight());
                                boolean shrunk = Math.min(gifWidth, gifHeight) < srcSize;
                                int halfDst = Math.min(displayImgWidth, displayImgHeight);
                                if (shrunk && (!BitmapUtil.isSuperLongImage(displayImgWidth, displayImgHeight) || halfDst > 120)) {
                                    mediaUrl = TFSImageStrategy.getInstance().buildSizedUrl(originalImageUrl, gifWidth, gifHeight);
                                }
                            }
                            displayImgHeight = gifHeight;
                            displayImgWidth = gifWidth;
                        }
                    }
                    ImageBounds chatConfig = getChatConfig(context);
                    Size displaySize = new Size(displayImgWidth, displayImgHeight);
                    superLong = BitmapUtil.isSuperLongImage(displaySize.width, displaySize.height);
                    //超长图单独缩放
                    if (superLong) {
                        if (chatConfig != null) {
                            originalDisplayImageSize = scaleSuperLong(chatConfig, displaySize);
                            originalDisplayImageSize = clampToBounds(chatConfig.getMaxSize(), originalDisplayImageSize);
                        }
                    } else {
                        // Images that are not super-long are always fitted here; bindImage has no
                        // super-wide rule and no unclamped option.
                        originalDisplayImageSize = fitToConfig(chatConfig, displaySize);
                    }
                    // A positive width here lets adjustImageUrl rewrite the url.
                    effectWidth = originalDisplayImageSize.width;
                }
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
                effectWidth = 0;
            }
        } else {
            // A null result keeps the chat max square as the layout size.
            Size storeSizeImg = computePathSize(context, imgUrl, options.orientation, options);
            if (storeSizeImg != null) {
                originalDisplayImageSize = storeSizeImg;
            }
        }

        if (options.layoutSize) {
            // A size with a zero or negative side, possible when media info or options report
            // zeros, is replaced by the DEFAULT_SIZE_DP square.
            if (originalDisplayImageSize != null && (originalDisplayImageSize.getWidth() <= 0 || originalDisplayImageSize.getHeight() <= 0)) {
                int defaultSide = AndTools.dip2px(context, DEFAULT_SIZE_DP);
                originalDisplayImageSize = new Size(defaultSide, defaultSide);
            }
            if (im != null) {
                ViewGroup.LayoutParams params = im.getLayoutParams();
                if (params != null && originalDisplayImageSize != null) {
                    params.width = originalDisplayImageSize.getWidth();
                    params.height = originalDisplayImageSize.getHeight();
                    try {
                        // The view's max width narrows the layout proportionally: 800 by 400 with
                        // a max width of 600 becomes 600 by 300. Only width is checked here;
                        // bindImageWithSize also honors max height. An exception in this block is
                        // swallowed, and the un-narrowed size is still applied.
                        int maxWidthLimit = im.getMaxWidth();
                        int viewWidth = params.width;
                        if (viewWidth > 0 && maxWidthLimit > 0 && maxWidthLimit < viewWidth) {
                            params.width = maxWidthLimit;
                            params.height = (int) (params.height * ((float) maxWidthLimit / viewWidth));
                        }
                    } catch (Exception e) {
                    }
                    im.setLayoutParams(params);
                }
            }
        }

        //先清空图片
        if (magician != null && options.useBackground && im != null) {
            magician.setImageBackground(im, null, parent, options.requestParams, options.requestHeaders);
        } else {
            if (im != null && magician != null) {
                magician.setImageDrawable(im, null, parent, options.requestParams, options.requestHeaders);
            }
        }

        //先加载原图缓存
        if (!FileUtil.isLocalFile(mediaUrl)) {
            // For GIFs this path is the url from before resizing; otherwise it is mediaUrl before
            // adjustImageUrl runs. Local media never reaches here, so uris stays null for it.
            String imgLoadingPath = StringUtils.toFileUrl(TextUtils.isEmpty(originalImageUrl) ? mediaUrl : originalImageUrl);
            int placeHolderRes = options.placeholderRes;
            ImageDrawableRequest request = new ImageDrawableRequest(imgLoadingPath, placeHolderRes, parent);
            // This request gets priority 0 and synchronous cache-byte decoding. The adjusted
            // request below gets priority 1 without that setting, and lists this path as a related
            // url.
            request.setPriority(0);
            request.setCanCutImage(cutBmp);
            request.setRequestHeaders(options.requestHeaders);
            request.setRequestParams(options.requestParams);
            request.setClearDrawable(false);
            request.setHugePic(false);
            request.setSyncDecodeCacheBytes(true);
            uris = new ArrayList<String>(1);
            uris.add(imgLoadingPath);
            if (options.useBackground) {
                if (magician != null) {
                    magician.setImageBackground(im, request);
                }
            } else {
                // On the drawable path, a LoadThumb flow is started for the unadjusted mediaUrl.
                // When the loading path is non-empty, the flow is tagged with subType "im" and
                // aliased to that path. This runs whether or not supportStatistics is set.
                UnifyStatisticsModel model = FullFlowStatisticsManager.getInstance().start("LoadThumb", mediaUrl).getFullFlowUnifyStatisticsModel();
                if (!TextUtils.isEmpty(imgLoadingPath)) {
                    model.subType = "im";
                    FullFlowStatisticsManager.getInstance().bindAlias("LoadThumb", mediaUrl, imgLoadingPath);
                }
                if (magician != null) {
                    magician.setImageDrawable(im, request);
                }
            }
        }
        // fixedSize bypasses adjustImageUrl, so the url is requested as resolved above.
        if (!fixedSize) {
            mediaUrl = adjustImageUrl(options, effectWidth, mediaUrl, superLong);
        }
        ImageDrawableRequest request = new ImageDrawableRequest(mediaUrl, options.placeholderRes, parent);
        request.setPriority(1);
        request.setCanCutImage(cutBmp);
        request.setRequestHeaders(options.requestHeaders);
        request.setRequestParams(options.requestParams);
        request.setRelatedUrls(uris);
        request.setClearDrawable(false);
        request.setHugePic(false);
        if (options.useBackground) {
            if (magician != null) {
                magician.setImageBackground(im, request);
            }
        } else {
            // A second LoadThumb start, keyed by the adjusted url, runs only when
            // supportStatistics is on and the drawable path is used.
            if (!TextUtils.isEmpty(mediaUrl) && supportStatistics) {
                FullFlowStatisticsManager.getInstance().start("LoadThumb", mediaUrl);
                PhotoFeatureHolder.getInstance().getPhotoFeature();
            }
            if (magician != null) {
                magician.setImageDrawable(im, request);
            }
        }
        // The returned url is the one in the priority-1 request, after media-id conversion, GIF
        // sizing and adjustment.
        return mediaUrl;
    }

    /**
     * 同 bindImage，可处理超宽图，并按 ImageView 的最大宽高等比缩小布局
     */
    public static String bindImageWithSize(Context context, ImageView im, String id, String imgUrl, ImageMagician magician, AbsListView parent, LoadOptions options, boolean cutBmp, boolean supportStatistics, Message message, boolean fit) {
        if (context == null || options == null) {
            return imgUrl;
        }

        if (im != null) {
            im.setTag(TAG_KEY_IMAGE, id);
        }

        Size originalDisplayImageSize = getChatConfig(context).getMaxSize();
        String originalImageUrl = null;
        String mediaUrl = imgUrl;
        int effectWidth = 0;
        boolean superLong = false;
        boolean fixedSize = options.fixedSize;

        // Local and content paths are measured by computePathDisplaySize, with cutBmp as the
        // super-wide switch; as in bindImage, effectWidth stays 0 for them.
        if (FileUtil.isLocalFile(imgUrl) || MediaStoreUtils.isContentUri(imgUrl)) {
            Size originalDisplayImgPixSize = computePathDisplaySize(context, imgUrl, options.orientation, options, cutBmp, fit);
            originalDisplayImageSize = originalDisplayImgPixSize != null ? originalDisplayImgPixSize : originalDisplayImageSize;
        } else {
            try {
                MediaIdInfo mediaInfo;
                if (MediaIdManagerWrapper.isMediaIdUri(imgUrl)) {
                    mediaInfo = MediaIdManagerWrapper.transferToMediaIdObj(imgUrl);
                    mediaUrl = MediaIdManagerWrapper.transferToHttpUrl(imgUrl);
                } else {
                    String newMeidiaId = MediaIdManagerWrapper.transferToMediaIdFromUrl(imgUrl);
                    mediaInfo = MediaIdManagerWrapper.transferToMediaIdObj(newMeidiaId);
                    mediaUrl = imgUrl;
                }
                if (mediaInfo != null) {
                    int mw = fixedSize ? options.width : mediaInfo.getWidth();
                    int mh = fixedSize ? options.height : mediaInfo.getHeight();
                    //原图宽高缺失时取调用方传入的值
                    if (!fixedSize) {
                        if (mw == 0) {
                            mw = options.width;
                        }
                        if (mh == 0) {
                            mh = options.height;
                        }
                    }
                    Size orientatedImgSize = applyExifOrientation(mw, mh, options.orientation);
                    int imageWidth = orientatedImgSize.getWidth();
                    int displayImgHeight = AndTools.dip2px(context, orientatedImgSize.getHeight() / 2);
                    int displayImgWidth = AndTools.dip2px(context, imageWidth / 2);

                    String extentionName = ".gif";
                    if (!TextUtils.isEmpty(mediaUrl) && extentionName.equals(ImageFormatUtil.getExtensionFromPath(mediaUrl))) {
                        originalImageUrl = mediaUrl;
                        Size gifDestSize = clampSizeToOptions(new Size(displayImgWidth, displayImgHeight), options);
                        if (gifDestSize != null) {
                            int gifWidth = gifDestSize.getWidth();
                            int gifHeight = gifDestSize.getHeight();
                            if (options.fitInside && (gifWidth != displayImgWidth || gifHeight != displayImgHeight)) {
                                int srcSize = Math.min(orientatedImgSize.getWidth(), orientatedImgSize.getHeight());
                                boolean shrunk = Math.min(gifWidth, gifHeight) < srcSize;
                                int halfDst = Math.min(displayImgWidth, displayImgHeight);
                                if (shrunk && (!BitmapUtil.isSuperLongImage(displayImgWidth, displayImgHeight) || halfDst > 120)) {
                                    mediaUrl = TFSImageStrategy.getInstance().buildSizedUrl(originalImageUrl, gifWidth, gifHeight);
                                }
                            }
                            displayImgHeight = gifHeight;
                            displayImgWidth = gifWidth;
                        }
                    }
                    ImageBounds chatConfig = getChatConfig(context);
                    Size displaySize = new Size(displayImgWidth, displayImgHeight);
                    superLong = BitmapUtil.isSuperLongImage(displaySize.width, displaySize.height);
                    //超长图单独缩放
                    if (superLong) {
                        if (chatConfig != null) {
                            originalDisplayImageSize = scaleSuperLong(chatConfig, displaySize);
                            originalDisplayImageSize = clampToBounds(chatConfig.getMaxSize(), originalDisplayImageSize);
                        }
                    } else if (cutBmp && DoraemonSwitch.isSupportLargeWidthBitmap() && BitmapUtil.isSuperWidthImage(displaySize.width, displaySize.height)) {
                        originalDisplayImageSize = scaleSuperWide(chatConfig, displaySize);
                    } else {
                        originalDisplayImageSize = fit ? fitToConfig(chatConfig, displaySize) : (chatConfig != null ? scaleToBounds(chatConfig, displaySize) : displaySize);
                    }
                    effectWidth = originalDisplayImageSize.width;
                }
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
                effectWidth = 0;
            }
        }

        if (options.layoutSize) {
            if (originalDisplayImageSize != null && (originalDisplayImageSize.getWidth() <= 0 || originalDisplayImageSize.getHeight() <= 0)) {
                int defaultSide = AndTools.dip2px(context, DEFAULT_SIZE_DP);
                originalDisplayImageSize = new Size(defaultSide, defaultSide);
            }
            if (im != null) {
                ViewGroup.LayoutParams params = im.getLayoutParams();
                if (params != null && originalDisplayImageSize != null) {
                    params.width = originalDisplayImageSize.getWidth();
                    params.height = originalDisplayImageSize.getHeight();
                    try {
                        // The limits are read only for a positive layout; unlike bindImage, both
                        // max width and max height are honored.
                        if (params.width > 0 && params.height > 0) {
                            int maxWidthLimit = im.getMaxWidth();
                            int maxHeightLimit = im.getMaxHeight();
                            if (maxWidthLimit > 0 && maxWidthLimit < params.width
                                    || maxHeightLimit > 0 && maxHeightLimit < params.height) {
                                // Both sides are scaled by the tighter of the exceeded limits,
                                // keeping the aspect ratio. For example, 800x400 with a maxWidth
                                // of 600 gives a result of 600x300.
                                float scale = 1.0f;
                                if (maxWidthLimit > 0 && maxWidthLimit < params.width) {
                                    scale = (float) maxWidthLimit / params.width;
                                }
                                if (maxHeightLimit > 0 && maxHeightLimit < params.height) {
                                    scale = Math.min(scale, (float) maxHeightLimit / params.height);
                                }
                                params.width = (int) (params.width * scale);
                                params.height = (int) (params.height * scale);
                            }
                        }
                    } catch (Exception e) {
                    }
                    im.setLayoutParams(params);
                }
            }
        }

        //先清空图片
        if (magician != null && options.useBackground && im != null) {
            magician.setImageBackground(im, null, parent, options.requestParams, options.requestHeaders);
        } else {
            if (im != null && magician != null) {
                magician.setImageDrawable(im, null, parent, options.requestParams, options.requestHeaders);
            }
        }

        //先加载原图缓存
        ArrayList<String> uris;
        if (!FileUtil.isLocalFile(mediaUrl)) {
            String imgLoadingPath = StringUtils.toFileUrl(TextUtils.isEmpty(originalImageUrl) ? mediaUrl : originalImageUrl);
            int placeHolderRes = options.placeholderRes;
            ImageDrawableRequest request = new ImageDrawableRequest(imgLoadingPath, placeHolderRes, parent);
            request.setPriority(0);
            request.setCanCutImage(cutBmp);
            request.setRequestHeaders(options.requestHeaders);
            request.setRequestParams(options.requestParams);
            request.setClearDrawable(false);
            request.setHugePic(false);
            request.setSyncDecodeCacheBytes(true);
            uris = new ArrayList<String>(1);
            uris.add(imgLoadingPath);
            if (options.useBackground) {
                if (magician != null) {
                    magician.setImageBackground(im, request);
                }
            } else {
                UnifyStatisticsModel model = FullFlowStatisticsManager.getInstance().start("LoadThumb", mediaUrl).getFullFlowUnifyStatisticsModel();
                if (!TextUtils.isEmpty(imgLoadingPath)) {
                    model.subType = "im";
                    FullFlowStatisticsManager.getInstance().bindAlias("LoadThumb", mediaUrl, imgLoadingPath);
                }
                if (magician != null) {
                    magician.setImageDrawable(im, request);
                }
            }
        } else {
            uris = null;
        }
        if (!fixedSize) {
            mediaUrl = adjustImageUrl(options, effectWidth, mediaUrl, superLong);
        }
        ImageDrawableRequest request = new ImageDrawableRequest(mediaUrl, options.placeholderRes, parent);
        request.setPriority(1);
        request.setCanCutImage(cutBmp);
        request.setRequestHeaders(options.requestHeaders);
        request.setRequestParams(options.requestParams);
        request.setRelatedUrls(uris);
        request.setClearDrawable(false);
        request.setHugePic(false);
        if (options.useBackground) {
            if (magician != null) {
                magician.setImageBackground(im, request);
            }
        } else {
            if (!TextUtils.isEmpty(mediaUrl) && supportStatistics) {
                FullFlowStatisticsManager.getInstance().start("LoadThumb", mediaUrl);
                PhotoFeatureHolder.getInstance().getPhotoFeature();
            }
            if (magician != null) {
                magician.setImageDrawable(im, request);
            }
        }
        return mediaUrl;
    }

    /**
     * Clamps at most one side: the width when it exceeds the bound, otherwise the height, keeping
     * the other side, so the ratio is not preserved. With a 640 by 640 bound, 700 by 800 becomes
     * 640 by 800, and 360 by 7200 becomes 360 by 640.
     */
    public static Size clampToBounds(Size bounds, Size size) {
        int width = size.getWidth();
        int height = size.getHeight();
        if (width > bounds.getWidth()) {
            width = bounds.getWidth();
        } else if (height > bounds.getHeight()) {
            height = bounds.getHeight();
        }
        return new Size(width, height);
    }

    /**
     * scaleToBounds followed by clampToBounds against the max box, which trims a side that a min
     * lift pushed past the max. With max 600 and min 150 square, the 900 by 150 from scaleToBounds
     * becomes 600 by 150.
     */
    public static Size fitToConfig(ImageBounds imgBounds, Size displayImageSize) {
        if (imgBounds == null || displayImageSize == null) {
            return displayImageSize;
        }

        Size originalDisplayImageSize = scaleToBounds(imgBounds, displayImageSize);
        originalDisplayImageSize = clampToBounds(imgBounds.getMaxSize(), originalDisplayImageSize);

        return originalDisplayImageSize;
    }

    /**
     * Scales keeping the ratio. For landscape (width above height), the width is brought under
     * maxWidth or up to minWidth, then the ratio is raised if the height would fall below
     * minHeight; portrait and square do the same with the sides swapped. With max 600 and min 150
     * square, 1200 by 200 first gets 0.5, but 100 is below 150, so the ratio becomes 0.75, giving
     * 900 by 150. Null or non-positive input comes back unchanged.
     */
    public static Size scaleToBounds(ImageBounds imgBounds, Size displayImageSize) {
        if (imgBounds == null || displayImageSize == null) {
            return displayImageSize;
        }

        int srcWidth = displayImageSize.getWidth();
        int srcHeight = displayImageSize.getHeight();

        if (srcWidth <= 0 || srcHeight <= 0) {
            return displayImageSize;
        }

        float ratio = 1.0f;
        int maxWidth = imgBounds.getMaxSize().width;
        int maxHeight = imgBounds.getMaxSize().height;
        int minWidth = imgBounds.getMinSize().width;
        int minHeight = imgBounds.getMinSize().height;

        if (srcWidth > srcHeight) {
            if (srcWidth > maxWidth) {
                ratio = 1.0f * maxWidth / srcWidth;
            } else if (srcWidth < minWidth) {
                ratio = 1.0f * minWidth / srcWidth;
            }
            if ((srcHeight * ratio) < minHeight) {
                ratio = 1.0f * minHeight / srcHeight;
            }
        } else {
            if (srcHeight > maxHeight) {
                ratio = 1.0f * maxHeight / srcHeight;
            } else if (srcHeight < minHeight) {
                ratio = 1.0f * minHeight / srcHeight;
            }
            if ((srcWidth * ratio) < minWidth) {
                ratio = 1.0f * minWidth / srcWidth;
            }
        }

        // Both sides are truncated toward zero after scaling.
        return new Size((int) (srcWidth * ratio), (int) (srcHeight * ratio));
    }

    /**
     * Super-long layout: the long side is held within the min and max, and the short side is set
     * to 9/16 of it, lifted to the min. Both source sides are then scaled by that short-side
     * ratio, so the long side usually ends far past the max and callers clamp it afterwards. With
     * max 640 and min 150 square, 120 by 2400 gives tmpHeight 640, tmpWidth 360 and ratio 3, so
     * 360 by 7200.
     */
    public static Size scaleSuperLong(ImageBounds imgBounds, Size displayImageSize) {
        if (imgBounds == null || displayImageSize == null) {
            return scaleToBounds(imgBounds, displayImageSize);
        }

        // Null inputs and sizes that BitmapUtil does not treat as super-long fall back to
        // scaleToBounds.
        if (!BitmapUtil.isSuperLongImage(displayImageSize.width, displayImageSize.height)) {
            return scaleToBounds(imgBounds, displayImageSize);
        }

        int srcWidth = displayImageSize.getWidth();
        int srcHeight = displayImageSize.getHeight();

        if (srcWidth <= 0 || srcHeight <= 0) {
            return displayImageSize;
        }

        float ratio;
        int maxWidth = imgBounds.getMaxSize().width;
        int maxHeight = imgBounds.getMaxSize().height;
        int minWidth = imgBounds.getMinSize().width;
        int minHeight = imgBounds.getMinSize().height;

        if (srcWidth > srcHeight) {
            int tmpWidth = (srcWidth > maxWidth ? maxWidth : (srcWidth < minWidth ? minWidth : srcWidth));
            int tmpHeight = tmpWidth * 9 / 16;
            ratio = 1.0f * (tmpHeight < minHeight ? minHeight : tmpHeight) / srcHeight;
        } else {
            int tmpHeight = (srcHeight > maxHeight ? maxHeight : (srcHeight < minHeight ? minHeight : srcHeight));
            int tmpWidth = tmpHeight * 9 / 16;
            ratio = 1.0f * (tmpWidth < minWidth ? minWidth : tmpWidth) / srcWidth;
        }

        return new Size((int) (srcWidth * ratio), (int) (srcHeight * ratio));
    }

    /***
     * 针对超宽图，先按宽度限制缩放，再按裁剪比例计算宽度
     */
    public static Size scaleSuperWide(ImageBounds imgBounds, Size displayImageSize) {
        // Falls back to scaleToBounds for null input, a size that is not super-wide, or the
        // large-width switch being off; a size that is not landscape is returned unchanged below.
        if (imgBounds == null || displayImageSize == null
                || !(DoraemonSwitch.isSupportLargeWidthBitmap() && BitmapUtil.isSuperWidthImage(displayImageSize.width, displayImageSize.height))) {
            return scaleToBounds(imgBounds, displayImageSize);
        }

        int srcWidth = displayImageSize.getWidth();
        int srcHeight = displayImageSize.getHeight();

        if (srcWidth <= 0 || srcHeight <= 0 || srcWidth <= srcHeight) {
            return displayImageSize;
        }

        float ratio;
        int maxWidth = imgBounds.getMaxSize().width;
        int minWidth = imgBounds.getMinSize().width;
        int minHeight = imgBounds.getMinSize().height;

        // The width ratio keeps widths between min and max. The height is scaled by that ratio but
        // lifted to minHeight, and the width is then recomputed as getCutRatio times the height,
        // so the box takes the cut ratio's shape. With max 600 and min 150, 2000 by 100 gives
        // ratio 0.3; 100 times 0.3 is 30, below 150, so the height becomes 150 and the width 150
        // times the cut ratio.
        if (srcWidth > maxWidth) {
            ratio = 1.0f * maxWidth / srcWidth;
        } else if (srcWidth >= minWidth) {
            ratio = 1.0f;
        } else {
            ratio = 1.0f * minWidth / srcWidth;
        }

        float heightF = srcHeight;
        float minHeightF = minHeight;
        int height = (int) ((heightF * ratio < minHeightF ? minHeightF / heightF : ratio) * heightF);
        int width = (int) (BitmapUtil.getCutRatio() * (float) height);
        return new Size(width, height);
    }

    /**
     * Width of the source once scaled by the larger of the two axis ratios, so that it fully
     * covers the destination. For example, 100 by 200 into 300 by 300 uses max(3, 1.5) = 3 and
     * returns 300. Any non-positive input returns dstW.
     */
    public static int coverScale(int srcW, int srcH, int dstW, int dstH) {
        if (srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0) {
            return dstW;
        }

        return (int) (srcW * Math.max(1.0f * dstW / srcW, 1.0f * dstH / srcH));
    }

    /*
     * 按 options 的宽高设置布局尺寸并清空图片
     */
    public static void layoutImageView(ImageView im, ImageMagician magician, LoadOptions options) {
        if (options == null || im == null) {
            return;
        }

        // Sizes come only from options, with float halving. There is no GIF clamp and no
        // super-wide rule here; layoutImageViewFull adds the latter.
        if (options.height > 0 && options.width > 0) {
            Size originalDisplaySize = new Size(options.width, options.height);
            originalDisplaySize = applyExifOrientation(originalDisplaySize.width, originalDisplaySize.height, options.orientation);
            int imageWidth = originalDisplaySize.getWidth();
            int imageHeight = originalDisplaySize.getHeight();

            int displayImgHeight = AndTools.dip2px(im.getContext(), imageHeight / 2f);
            int displayImgWidth = AndTools.dip2px(im.getContext(), imageWidth / 2f);

            Size originalDisplayImageSize = new Size(displayImgWidth, displayImgHeight);
            ImageBounds chatConfig = getChatConfig(im.getContext());
            //超长图单独缩放
            if (BitmapUtil.isSuperLongImage(originalDisplayImageSize.width, originalDisplayImageSize.height)) {
                if (chatConfig != null) {
                    originalDisplayImageSize = scaleSuperLong(chatConfig, originalDisplayImageSize);
                    originalDisplayImageSize = clampToBounds(chatConfig.getMaxSize(), originalDisplayImageSize);
                }
            } else {
                originalDisplayImageSize = fitToConfig(chatConfig, originalDisplayImageSize);
            }

            if (options.layoutSize) {
                ViewGroup.LayoutParams params = im.getLayoutParams();
                if (params != null) {
                    params.width = originalDisplayImageSize.getWidth();
                    params.height = originalDisplayImageSize.getHeight();
                    im.setLayoutParams(params);
                }
            }
        } else if (options.layoutSize) {
            ViewGroup.LayoutParams params = im.getLayoutParams();
            if (params != null) {
                params.height = params.width = AndTools.dip2px(im.getContext(), DEFAULT_SIZE_DP);
                im.setLayoutParams(params);
            }
        }
        // The clear passes a null parent, whereas the bind methods pass the list view.
        if (magician != null) {
            if (options.useBackground) {
                magician.setImageBackground(im, null, null);
            } else {
                magician.setImageDrawable(im, null, null);
            }
        }

        // The view must be attached: getParent() is dereferenced to request a new layout pass, and
        // a detached view makes this throw.
        im.getParent().requestLayout();
    }

    /**
     * Delegates with fit on.
     */
    public static void layoutImageViewDefault(ImageView im, ImageMagician magician, LoadOptions options, boolean cutBmp) {
        layoutImageViewFull(im, magician, options, cutBmp, true);
    }

    /*
     * 按 options 的宽高设置布局尺寸并清空图片，可处理超宽图
     */
    public static void layoutImageViewFull(ImageView im, ImageMagician magician, LoadOptions options, boolean cutBmp, boolean fit) {
        if (options == null || im == null) {
            return;
        }

        if (options.height > 0 && options.width > 0) {
            Size originalDisplaySize = new Size(options.width, options.height);
            originalDisplaySize = applyExifOrientation(originalDisplaySize.width, originalDisplaySize.height, options.orientation);
            int imageWidth = originalDisplaySize.getWidth();
            int imageHeight = originalDisplaySize.getHeight();

            int displayImgHeight = AndTools.dip2px(im.getContext(), imageHeight / 2f);
            int displayImgWidth = AndTools.dip2px(im.getContext(), imageWidth / 2f);

            Size originalDisplayPixImageSize = new Size(displayImgWidth, displayImgHeight);
            ImageBounds chatConfig = getChatConfig(im.getContext());
            //超长图单独缩放
            if (BitmapUtil.isSuperLongImage(originalDisplayPixImageSize.width, originalDisplayPixImageSize.height)) {
                if (chatConfig != null) {
                    originalDisplayPixImageSize = scaleSuperLong(chatConfig, originalDisplayPixImageSize);
                    originalDisplayPixImageSize = clampToBounds(chatConfig.getMaxSize(), originalDisplayPixImageSize);
                }
            } else if (cutBmp && DoraemonSwitch.isSupportLargeWidthBitmap() && BitmapUtil.isSuperWidthImage(originalDisplayPixImageSize.width, originalDisplayPixImageSize.height)) {
                originalDisplayPixImageSize = scaleSuperWide(chatConfig, originalDisplayPixImageSize);
            } else {
                if (fit) {
                    originalDisplayPixImageSize = fitToConfig(chatConfig, originalDisplayPixImageSize);
                } else {
                    if (chatConfig != null) {
                        originalDisplayPixImageSize = scaleToBounds(chatConfig, originalDisplayPixImageSize);
                    }
                }
            }

            if (options.layoutSize) {
                ViewGroup.LayoutParams params = im.getLayoutParams();
                if (params != null) {
                    params.width = originalDisplayPixImageSize.getWidth();
                    params.height = originalDisplayPixImageSize.getHeight();
                    im.setLayoutParams(params);
                }
            }
        } else if (options.layoutSize) {
            ViewGroup.LayoutParams params = im.getLayoutParams();
            if (params != null) {
                params.height = params.width = AndTools.dip2px(im.getContext(), DEFAULT_SIZE_DP);
                im.setLayoutParams(params);
            }
        }
        if (magician != null) {
            if (options.useBackground) {
                magician.setImageBackground(im, null, null);
            } else {
                magician.setImageDrawable(im, null, null);
            }
        }

        // Same attachment requirement as layoutImageView.
        im.getParent().requestLayout();
    }

    /**
     * Groups the view calls the bind methods make (tag, max width, layout params), plus access to
     * the underlying ImageView.
     */
    public interface ViewHost {
        void setTag(int key, Object value);

        int getMaxWidth();

        ViewGroup.LayoutParams getLayoutParams();

        void setLayoutParams(ViewGroup.LayoutParams params);

        ImageView getView();
    }
}
