/*
 * Static pass-throughs to WebView and WebSettings methods that exist from API 26; each call
 * forwards straight to the platform with no version check, so callers must already be on API 26 or
 * later.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@RequiresApi(26)
public class WebViewHelper {

    public static void setSafeBrowsingEnabled(@NonNull WebSettings settings, boolean enabled) {
        settings.setSafeBrowsingEnabled(enabled);
    }

    public static boolean isSafeBrowsingEnabled(@NonNull WebSettings settings) {
        return settings.getSafeBrowsingEnabled();
    }

    @Nullable
    public static WebViewClient getViewClient(@NonNull WebView webView) {
        return webView.getWebViewClient();
    }

    @Nullable
    public static WebChromeClient getChromeClient(@NonNull WebView webView) {
        return webView.getWebChromeClient();
    }

    @NonNull
    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }
}
