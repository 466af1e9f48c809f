/*
 * Turns a PhotoObject and its current ResponseState into the UI states the browser renders: a page
 * state with its origin-button state, and a media state for the image or video. The LoadSource in
 * responseState.policy drives nearly every choice, including which URL to load, which params and
 * headers pair to send and which button to show. buildMediaState also writes back into the
 * ResponseState, setting streaming and, on some paths, cookie and headers. So resolveMediaState
 * changes its argument as a side effect. The optional BrowserContext supplies the drawable fetcher
 * and the isBrowsePicOpt flag. With no context, drawables are null and the flag is false.
 */
package com.alibaba.selrovel.photokit.browser2.helper;

import android.graphics.drawable.Drawable;

import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.selrovel.photokit.browser.PhotoObjectDrawableFetcher;
import com.alibaba.selrovel.photokit.browser.SpacePhotoObjectHelper;
import com.alibaba.selrovel.photokit.browser2.base.MediaState;
import com.alibaba.selrovel.photokit.browser2.base.PageUiState;
import com.alibaba.selrovel.photokit.browser2.datasource.BrowserContext;
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OriginBtnState;
import unnamed.LoadSource;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PhotoMediaInfo;
import unnamed.PhotoUrlUtils;
import unnamed.ResponseState;
import unnamed.VisibilityEvent;

public final class StateConverter {
    @NonNull
    public static final StateConverterDefaults companion = new StateConverterDefaults(0);
    @NonNull
    public static final String TAG = "StateConverter";
    @Nullable
    public final BrowserContext context;

    public StateConverter(@Nullable BrowserContext browserContext) {
        this.context = browserContext;
    }

    // Default-argument constructor: bit 0 of the mask leaves the context unset.
    public StateConverter(BrowserContext browserContext, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : browserContext);
    }

    public StateConverter() {
        // Mask 1 makes the context null, so this is the same as StateConverter(null).
        this(null, 1, null);
    }

    @NonNull
    public final PageUiState buildPageUiState(@NonNull PhotoObject photoObject, @NonNull ResponseState responseState, long timestamp, @NonNull List<? extends VisibilityEvent> list) {
        // The page id is the photo id, the button state comes from resolveOriginBtnState, and the
        // visibility events pass through unchanged.
        return new PageUiState(photoObject.id, resolveOriginBtnState(photoObject, responseState, timestamp), list);
    }

    @NonNull
    public final MediaState resolveMediaState(@NonNull PhotoObject photoObject, @NonNull ResponseState responseState, @NonNull SpacePhotoObjectHelper spacePhotoObjectHelper) {
        // Photos with a space file id are first handed to the helper's fetchForPhotoObject,
        // whatever the policy or type.
        if (ImageUtils.hasSpaceFileId(photoObject)) {
            spacePhotoObjectHelper.fetchForPhotoObject(photoObject);
        }
        // A Drawable policy wins over the photo type: even a type 2 photo gets an image state that
        // carries only the fetched drawable. That drawable is null when there is no context or no
        // fetcher.
        if (Intrinsics.areEqual(responseState.policy, LoadSource.Drawable.INSTANCE)) {
            PKLog.traceInfo(TAG, "buildMediaState for " + photoObject.id + " use drawable");
            long id = photoObject.id;
            BrowserContext browserContext = this.context;
            Drawable drawable = null;
            PhotoObjectDrawableFetcher photoObjectDrawableFetcher;
            if (!(browserContext == null || (photoObjectDrawableFetcher = browserContext.drawableFetcher) == null)) {
                drawable = photoObjectDrawableFetcher.fetchDrawable(photoObject);
            }
            return new MediaState.ImageUiState(id, null, drawable, null, 0, null, 58, null);
        }
        // Types 1 and 2 go to buildMediaState, and any other type gets an Empty state. Type 2 is
        // wrapped in a VideoUiState with its media info only once responseState.ready is true;
        // before that it is shown as a plain image state.
        int type = photoObject.type;
        if (type != 1) {
            if (type != 2) {
                return new MediaState.Empty(photoObject.id);
            }
            if (responseState.ready) {
                long id = photoObject.id;
                MediaState.ImageUiState imageUiState = buildMediaState(photoObject, responseState);
                PhotoMediaInfo mediaInfo = PhotoMediaInfo.fromPhotoObject(photoObject);
                return new MediaState.VideoUiState(id, imageUiState, mediaInfo);
            }
            return buildMediaState(photoObject, responseState);
        }
        return buildMediaState(photoObject, responseState);
    }

    /**
     * Checks run in order and the first match wins. An expired photo, the Drawable policy and a
     * ready response never get a button. After that, the policy type picks the state.
     */
    public final OriginBtnState resolveOriginBtnState(PhotoObject photoObject, ResponseState responseState, long timestamp) {
        if (BrowserUtils.isExpired(timestamp, photoObject)) {
            return OriginBtnState.None.INSTANCE;
        }
        LoadSource policy = responseState.policy;
        if (Intrinsics.areEqual(policy, LoadSource.Drawable.INSTANCE)) {
            return OriginBtnState.None.INSTANCE;
        }
        if (responseState.ready) {
            return OriginBtnState.None.INSTANCE;
        }
        // Url and Unknown policies, and any Drawable instance, get no button.
        if (policy instanceof LoadSource.Drawable || policy instanceof LoadSource.Url || policy instanceof LoadSource.Unknown) {
            return OriginBtnState.None.INSTANCE;
        }
        // For a Big policy on a valid response, a positive picSize is shown directly as bytes.
        // Otherwise the size is worked out from the file key path.
        if (policy instanceof LoadSource.Big) {
            if (!responseState.valid) {
                return OriginBtnState.None.INSTANCE;
            }
            long picSize = photoObject.picSize;
            if (picSize > 0) {
                return new OriginBtnState.Bytes(picSize);
            }
            String fileKey = PhotoUrlUtils.getFileKey(photoObject, responseState);
            if (fileKey == null || fileKey.length() == 0) {
                return OriginBtnState.None.INSTANCE;
            }
            // Drop the query string before reading the image size from the path.
            int queryIndex = fileKey.indexOf('?');
            // Example: the key "abc?x=1" becomes "abc". A key without '?' is left as is.
            if (queryIndex >= 0) {
                fileKey = fileKey.substring(0, queryIndex);
            }
            ChatMsgImageCalculator.Size decodeSizeFromPath = ImageUtils.decodeSizeFromPath(fileKey);
            // With decoded dimensions, Bytes(0) is returned only when the larger of height and
            // width exceeds the width of the size TFSImageStrategy creates from its two arguments.
            // If nothing can be decoded, Bytes(0) is returned anyway.
            if (decodeSizeFromPath != null) {
                return TFSImageStrategy.getInstance().createSize(790, 4096).getWidth() < Math.max((double) decodeSizeFromPath.getHeight(), (double) decodeSizeFromPath.getWidth()) ? new OriginBtnState.Bytes(0L) : OriginBtnState.None.INSTANCE;
            }
            return new OriginBtnState.Bytes(0L);
        } else if (policy instanceof LoadSource.Local) {
            return new OriginBtnState.Local(((LoadSource.Local) policy).value);
        } else {
            // Local and Remote copy their policy value into the button state. Preview shows
            // picSize as is, even when it is 0 or negative.
            if (policy instanceof LoadSource.Preview) {
                return new OriginBtnState.Bytes(photoObject.picSize);
            }
            if (policy instanceof LoadSource.Remote) {
                return new OriginBtnState.Remote(((LoadSource.Remote) policy).value);
            }
            return OriginBtnState.None.INSTANCE;
        }
    }

    /**
     * Picks, per policy, the URL the image view loads and the params and headers pair sent with
     * it. Each specific small, big or origin map falls back to the shared urlParams or urlHeader
     * when it is null. When there is no cached or known URL, the state carries only the id.
     * streaming is set on every path except Remote, Url and Unknown, so callers should read the
     * response fields after this call.
     */
    public final MediaState.ImageUiState buildMediaState(PhotoObject photoObject, ResponseState responseState) {
        MediaState.ImageUiState imageUiState;
        // Small and Preview load the auth media key; Big, Remote and Local load the display URL;
        // Origin loads the file key or, in its last case, the display URL.
        String authMediaKey = PhotoUrlUtils.getAuthMediaKey(photoObject, responseState);
        BrowserContext browserContext = this.context;
        String displayUrl = PhotoUrlUtils.getDisplayUrl(photoObject, responseState, browserContext != null ? browserContext.isBrowsePicOpt : false);
        String fileKey = PhotoUrlUtils.getFileKey(photoObject, responseState);
        LoadSource policy = responseState.policy;
        if (policy instanceof LoadSource.Small) {
            // Small never streams. It loads the auth media key with the small maps.
            responseState.streaming = false;
            HashMap smallParams = photoObject.smallUrlParams;
            if (smallParams == null) {
                smallParams = photoObject.urlParams;
            }
            HashMap smallHeader = photoObject.smallUrlHeader;
            if (smallHeader == null) {
                smallHeader = photoObject.urlHeader;
            }
            imageUiState = new MediaState.ImageUiState(photoObject.id, authMediaKey, null, null, 0, new Pair(smallParams, smallHeader), 28, null);
        } else if (policy instanceof LoadSource.Big) {
            // An invalid response for a photo that isUnsupportedFormat flags switches to
            // streaming. The cookie gets a freshly computed auth media key, and the headers get
            // the small maps. The image itself still uses the display URL with the big maps either
            // way.
            if (!responseState.valid && BrowserUtils.isUnsupportedFormat(photoObject, displayUrl)) {
                responseState.streaming = true;
                responseState.cookie = PhotoUrlUtils.getAuthMediaKey(photoObject, responseState);
                HashMap smallParams = photoObject.smallUrlParams;
                if (smallParams == null) {
                    smallParams = photoObject.urlParams;
                }
                HashMap smallHeader = photoObject.smallUrlHeader;
                if (smallHeader == null) {
                    smallHeader = photoObject.urlHeader;
                }
                responseState.headers = new Pair(smallParams, smallHeader);
            } else {
                responseState.streaming = false;
            }
            HashMap bigParams = photoObject.bigUrlParams;
            if (bigParams == null) {
                bigParams = photoObject.urlParams;
            }
            HashMap bigHeader = photoObject.bigUrlHeader;
            if (bigHeader == null) {
                bigHeader = photoObject.urlHeader;
            }
            imageUiState = new MediaState.ImageUiState(photoObject.id, displayUrl, null, photoObject.ocrText, photoObject.orientation, new Pair(bigParams, bigHeader), 4, null);
        } else if (policy instanceof LoadSource.Preview) {
            responseState.streaming = false;
            HashMap smallParams = photoObject.smallUrlParams;
            if (smallParams == null) {
                smallParams = photoObject.urlParams;
            }
            HashMap smallHeader = photoObject.smallUrlHeader;
            if (smallHeader == null) {
                smallHeader = photoObject.urlHeader;
            }
            imageUiState = new MediaState.ImageUiState(photoObject.id, authMediaKey, null, null, 0, new Pair(smallParams, smallHeader), 28, null);
        } else if (policy instanceof LoadSource.Remote) {
            // Remote and Local show the display URL only when it is already in the image cache;
            // otherwise the state carries just the id. Remote keeps the photo's orientation, while
            // Local passes 0.
            if (BrowserUtils.hasImageCache(displayUrl)) {
                long id = photoObject.id;
                HashMap bigParams = photoObject.bigUrlParams;
                if (bigParams == null) {
                    bigParams = photoObject.urlParams;
                }
                HashMap bigHeader = photoObject.bigUrlHeader;
                if (bigHeader == null) {
                    bigHeader = photoObject.urlHeader;
                }
                imageUiState = new MediaState.ImageUiState(id, displayUrl, null, null, photoObject.orientation, new Pair(bigParams, bigHeader), 12, null);
            } else {
                imageUiState = new MediaState.ImageUiState(photoObject.id, null, null, null, 0, null, 60, null);
            }
        } else if (policy instanceof LoadSource.Origin) {
            // Origin has three outcomes. It streams when isUnsupportedFormat flags the file key
            // and the response is valid or redirected. It also streams when the response is
            // completed. Otherwise it shows the display URL with the big maps and orientation 0.
            // Both streaming cases show the file key with the origin maps and give the response
            // the display URL as cookie and the big maps as headers.
            if (BrowserUtils.isUnsupportedFormat(photoObject, fileKey) && (responseState.valid || responseState.redirected)) {
                responseState.streaming = true;
                responseState.cookie = displayUrl;
                HashMap bigParams = photoObject.bigUrlParams;
                if (bigParams == null) {
                    bigParams = photoObject.urlParams;
                }
                HashMap bigHeader = photoObject.bigUrlHeader;
                if (bigHeader == null) {
                    bigHeader = photoObject.urlHeader;
                }
                responseState.headers = new Pair(bigParams, bigHeader);
                long id = photoObject.id;
                HashMap originParams = photoObject.originUrlParams;
                if (originParams == null) {
                    originParams = photoObject.urlParams;
                }
                HashMap originHeader = photoObject.originUrlHeader;
                if (originHeader == null) {
                    originHeader = photoObject.urlHeader;
                }
                imageUiState = new MediaState.ImageUiState(id, fileKey, null, photoObject.ocrText, photoObject.orientation, new Pair(originParams, originHeader), 4, null);
            } else if (responseState.completed) {
                responseState.streaming = true;
                responseState.cookie = displayUrl;
                HashMap bigParams = photoObject.bigUrlParams;
                if (bigParams == null) {
                    bigParams = photoObject.urlParams;
                }
                HashMap bigHeader = photoObject.bigUrlHeader;
                if (bigHeader == null) {
                    bigHeader = photoObject.urlHeader;
                }
                responseState.headers = new Pair(bigParams, bigHeader);
                long id = photoObject.id;
                HashMap originParams = photoObject.originUrlParams;
                if (originParams == null) {
                    originParams = photoObject.urlParams;
                }
                HashMap originHeader = photoObject.originUrlHeader;
                if (originHeader == null) {
                    originHeader = photoObject.urlHeader;
                }
                imageUiState = new MediaState.ImageUiState(id, fileKey, null, photoObject.ocrText, photoObject.orientation, new Pair(originParams, originHeader), 4, null);
            } else {
                responseState.streaming = false;
                long id = photoObject.id;
                HashMap bigParams = photoObject.bigUrlParams;
                if (bigParams == null) {
                    bigParams = photoObject.urlParams;
                }
                HashMap bigHeader = photoObject.bigUrlHeader;
                if (bigHeader == null) {
                    bigHeader = photoObject.urlHeader;
                }
                imageUiState = new MediaState.ImageUiState(id, displayUrl, null, photoObject.ocrText, 0, new Pair(bigParams, bigHeader), 4, null);
            }
        } else if (policy instanceof LoadSource.Local) {
            responseState.streaming = false;
            if (BrowserUtils.hasImageCache(displayUrl)) {
                long id = photoObject.id;
                HashMap bigParams = photoObject.bigUrlParams;
                if (bigParams == null) {
                    bigParams = photoObject.urlParams;
                }
                HashMap bigHeader = photoObject.bigUrlHeader;
                if (bigHeader == null) {
                    bigHeader = photoObject.urlHeader;
                }
                imageUiState = new MediaState.ImageUiState(id, displayUrl, null, null, 0, new Pair(bigParams, bigHeader), 12, null);
            } else {
                imageUiState = new MediaState.ImageUiState(photoObject.id, null, null, null, 0, null, 60, null);
            }
        } else if (policy instanceof LoadSource.Url) {
            // Url uses the photo's own url field with no params or headers, ignoring the three
            // computed strings.
            imageUiState = new MediaState.ImageUiState(photoObject.id, photoObject.url, null, null, 0, null, 60, null);
        } else if (policy instanceof LoadSource.Unknown) {
            // Unknown and the final fallback both carry only the id. Only the fallback also clears
            // streaming.
            imageUiState = new MediaState.ImageUiState(photoObject.id, null, null, null, 0, null, 62, null);
        } else {
            responseState.streaming = false;
            imageUiState = new MediaState.ImageUiState(photoObject.id, null, null, null, 0, null, 60, null);
        }
        // Every branch reaches this log, so each built state is traced together with its photo id.
        PKLog.traceInfo(TAG, "buildMediaState for " + photoObject.id + " is " + imageUiState);
        return imageUiState;
    }

    public static final class StateConverterDefaults {
        public StateConverterDefaults() {
        }

        public StateConverterDefaults(DefaultConstructorMarker marker) {
        }

        public StateConverterDefaults(int unused) {
        }
    }
}
