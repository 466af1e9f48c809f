/*
 * Static helpers that read display data from a PhotoObject. The header and parameter getters for
 * the big, small and original variants return the variant map when it is non-null and fall back to
 * the shared urlHeader or urlParams otherwise. Extension getters look up string keys in the
 * extension map, but only for objects whose type is 2. Three URL getters memoize a BrowserUtils
 * result in a ResponseState field, so later calls on the same state skip the lookup.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils;

import java.util.HashMap;
import java.util.Map;

public final class PhotoUrlUtils
{
    @Nullable
    public static final String getAuthMediaKey(@NonNull final PhotoObject photoObject, @NonNull final ResponseState responseState)
    {
        String p = responseState.contentType;
        if (p != null) {
            return p;
        }
        p = BrowserUtils.getThumbnailUrl(photoObject);
        return responseState.contentType = p;
    }

    @Nullable
    public static final Map<String, String> getBigUrlHeaders(@NonNull final PhotoObject photoObject)
    {
        final HashMap<String, String> bigUrlHeader = photoObject.bigUrlHeader;
        if (bigUrlHeader != null) {
            return bigUrlHeader;
        }
        return photoObject.urlHeader;
    }

    @Nullable
    public static final Map<String, String> getBigUrlParams(@NonNull final PhotoObject photoObject)
    {
        final HashMap<String, String> bigUrlParams = photoObject.bigUrlParams;
        if (bigUrlParams != null) {
            return bigUrlParams;
        }
        return photoObject.urlParams;
    }

    @Nullable
    public static final String getDisplayUrl(@NonNull final PhotoObject photoObject, @NonNull final ResponseState responseState, final boolean b)
    {
        final String s = responseState.userAgent;
        if (s != null) {
            return s;
        }
        return responseState.userAgent = BrowserUtils.getDisplayUrl(photoObject, responseState.valid, b);
    }

    public static final String getExtension(final PhotoObject photoObject, final String s)
    {
        if (photoObject.type != 2) {
            return null;
        }
        final HashMap<String, String> extension = photoObject.extension;
        if (extension == null) {
            return null;
        }
        return extension.get(s);
    }

    @Nullable
    public static final String getFileKey(@NonNull final PhotoObject photoObject, @NonNull final ResponseState responseState)
    {
        final String s = responseState.host;
        if (s == null || s.length() == 0) {
            return responseState.host = BrowserUtils.getOriginalUrl(photoObject);
        }
        return s;
    }

    @Nullable
    public static final Map<String, String> getOriginUrlHeaders(@NonNull final PhotoObject photoObject)
    {
        final HashMap<String, String> originUrlHeader = photoObject.originUrlHeader;
        if (originUrlHeader != null) {
            return originUrlHeader;
        }
        return photoObject.urlHeader;
    }

    @Nullable
    public static final Map<String, String> getOriginUrlParams(@NonNull final PhotoObject photoObject)
    {
        final HashMap<String, String> originUrlParams = photoObject.originUrlParams;
        if (originUrlParams != null) {
            return originUrlParams;
        }
        return photoObject.urlParams;
    }

    @Nullable
    public static final String getOriginalAuthMediaId(@NonNull final PhotoObject photoObject)
    {
        return getExtension(photoObject, "originalAuthMediaId");
    }

    @Nullable
    public static final String getResolutions(@NonNull final PhotoObject photoObject)
    {
        return getExtension(photoObject, "resolutions");
    }

    @Nullable
    public static final Map<String, String> getSmallUrlHeaders(@NonNull final PhotoObject photoObject)
    {
        final HashMap<String, String> smallUrlHeader = photoObject.smallUrlHeader;
        if (smallUrlHeader != null) {
            return smallUrlHeader;
        }
        return photoObject.urlHeader;
    }

    @Nullable
    public static final Map<String, String> getSmallUrlParams(@NonNull final PhotoObject photoObject) {
        final HashMap<String, String> smallUrlParams = photoObject.smallUrlParams;
        if (smallUrlParams != null) {
            return smallUrlParams;
        }
        return photoObject.urlParams;
    }

    @Nullable
    public static final String getVideoLocalUrl(@NonNull final PhotoObject photoObject) {
        return getExtension(photoObject, "video_local_url");
    }

    @Nullable
    public static final String getVideoUrl(@NonNull final PhotoObject photoObject) {
        return getExtension(photoObject, "video_url");
    }

    public static final boolean isMute(@NonNull final PhotoObject photoObject) {
        // Compares the isMute extension value with "1" through EqualsHelper.areEqual; for type
        // other than 2 or a missing key getExtension gives null.
        return EqualsHelper.areEqual(getExtension(photoObject, "isMute"), "1");
    }

    /**
     * Same check as isMute, applied to the isOriginal key.
     */
    public static final boolean isOriginal(@NonNull final PhotoObject photoObject) {
        return EqualsHelper.areEqual(getExtension(photoObject, "isOriginal"), "1");
    }
}
