/*
 * Stand-in for androidx.webkit.WebViewClientCompat (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature). The app overrides only the framework WebViewClient's own callbacks, so the
 * framework class does all the work.
 */
package androidx.webkit;

import android.webkit.WebViewClient;

public class WebViewClientCompat extends WebViewClient {
}
