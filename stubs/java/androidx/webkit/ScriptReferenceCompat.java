/*
 * Stand-in for androidx.webkit.ScriptReferenceCompat (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature): the handle of a document-start script. Only the member the app calls.
 */
package androidx.webkit;

public abstract class ScriptReferenceCompat {
    /** Stops the script from being injected into documents loaded from now on. */
    public abstract void remove();
}
