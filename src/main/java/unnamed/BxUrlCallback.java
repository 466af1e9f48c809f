/*
 * Callback contract: supplies a URL, recognizes matching URLs, handles caught errors or timeouts,
 * and receives a recall result.
 */
package unnamed;

import com.selrovel.idl.service.ResultError;

public interface BxUrlCallback {
    String getUrl();

    void handleCaught(ResultError resultError, Throwable th, boolean isTimeout);

    boolean isBxUrl(String url);

    void bxReCall(boolean result, String param);
}
