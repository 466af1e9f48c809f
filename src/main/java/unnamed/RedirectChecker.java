package unnamed;

import android.annotation.NonNull;
import org.chromium.support_lib_boundary.WebResourceRequestBoundaryInterface;

/**
 * Wraps a WebView request boundary interface and forwards the query to it.
 */
public class RedirectChecker {
    public final WebResourceRequestBoundaryInterface delegate;

    public RedirectChecker(@NonNull WebResourceRequestBoundaryInterface delegate) {
        this.delegate = delegate;
    }

    /**
     * Whether the request was the result of a server-side redirect.
     */
    public boolean isRedirect() {
        return delegate.isRedirect();
    }
}
