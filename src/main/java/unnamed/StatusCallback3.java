/*
 * A callback that reports a request's status code, response headers, URL and cache flag, keyed by
 * the request tag.
 */
package unnamed;

import java.util.HashMap;

public interface StatusCallback3 {

    void onStatus(final String requestTag,
                         final int status,
                         final HashMap<String, String> header,
                         final String url,
                         final boolean cache);
}
