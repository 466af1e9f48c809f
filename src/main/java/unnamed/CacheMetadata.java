/*
 * A key-value store for cache metadata, with static helpers that read the redirect URI and the
 * content length from the reserved keys.
 */
package unnamed;

import android.annotation.Nullable;
import android.net.Uri;
import androidx.annotation.Keep;

@Keep
public interface CacheMetadata {
    String CUSTOM_PREFIX = "custom_";
    String LENGTH_KEY = "exo_len";
    String REDIRECT_KEY = "exo_redir";

    @Nullable
    static Uri getRedirectUri(CacheMetadata cacheMetadata) {
        // If no redirect is stored, null is returned; otherwise the stored string is parsed with
        // Uri.parse.
        String str = cacheMetadata.getString(REDIRECT_KEY, null);
        if (str == null) {
            return null;
        }
        return Uri.parse(str);
    }

    static long getContentLength(CacheMetadata cacheMetadata) {
        // The result is -1 when no length is stored.
        return cacheMetadata.getLong(LENGTH_KEY, -1L);
    }

    boolean contains(String key);

    @Nullable
    byte[] getBytes(String key, @Nullable byte[] defaultValue);

    long getLong(String key, long defaultValue);

    @Nullable
    String getString(String key, @Nullable String defaultValue);
}
