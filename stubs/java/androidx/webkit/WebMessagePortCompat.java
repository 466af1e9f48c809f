/*
 * Stand-in for androidx.webkit.WebMessagePortCompat (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature): the app names the type only (unnamed.WebMessagePayload carries ports along).
 */
package androidx.webkit;

public abstract class WebMessagePortCompat {
}
