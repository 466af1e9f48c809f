/*
 * Handles page events for one ChatMathWebView session: it serves bundled assets through the asset
 * loader, starts the rendering once the renderer page finishes loading and switches the view to
 * its fallback on a main-frame load error. The first two callbacks act only when the view passed
 * in is still chatView.webView, so events from a replaced WebView are ignored.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMathWebViewClient extends WebViewClient {

    public final WebViewAssetLoader assetLoader;

    public final ChatMathWebView chatView;

    public final String token;

    /**
     * The token is the one made for this session and is passed to renderBlock, matching the view's
     * bridgeToken.
     */
    public ChatMathWebViewClient(WebViewAssetLoader webViewAssetLoader, ChatMathWebView chatMathWebView, String str) {
        super();
        this.assetLoader = webViewAssetLoader;
        this.chatView = chatMathWebView;
        this.token = str;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The pageLoaded check makes renderBlock run once per session even if onPageFinished fires
        // again.
        if (view != this.chatView.webView || this.chatView.pageLoaded || this.chatView.currentInput == null) {
            return;
        }
        this.chatView.pageLoaded = true;
        this.chatView.renderBlock(this.token);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (view == this.chatView.webView && request.isForMainFrame()) {
            this.chatView.showFallback();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Requests outside the loader's paths get null, and the WebView then loads them itself.
        return this.assetLoader.shouldInterceptRequest(request.getUrl());
    }

    // Only the first load of the renderer page is allowed; every other navigation is blocked.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return !Intrinsics.areEqual(request.getUrl().toString(), ChatMathWebView.RENDERER_URL) || this.chatView.pageLoaded;
    }
}
