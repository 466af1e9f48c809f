/*
 * Stand-in for androidx.webkit.ServiceWorkerClientCompat (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature). Only the member the app calls (unnamed.ServiceWorkerClientAdapter hands the
 * framework's ServiceWorkerClient calls on to it).
 */
package androidx.webkit;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public abstract class ServiceWorkerClientCompat {
    /** Null lets the service worker load the resource itself. */
    public abstract WebResourceResponse shouldInterceptRequest(WebResourceRequest request);
}
