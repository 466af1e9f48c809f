/*
 * Wraps a platform WebView in a FrameLayout together with a skeleton loading overlay. The
 * WebViewClient shows the overlay when a page starts and hides it on visible commit or on finish.
 * The WebChromeClient forwards page titles to the optional onTitleChanged listener. A destroyed
 * flag makes loadUrl, goBack and canGoBack inert once destroy has torn the WebView down.
 */
package com.obtaren.qwnote.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.obtaren.qwnote.ui.widget.QNSkeletonLoadingView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class QNPrivateWebView extends FrameLayout {
    @NonNull
    private final WebView platformWebView;
    @NonNull
    private final QNSkeletonLoadingView loadingView;
    private final int pageBackgroundColor;
    /**
     * Set by destroy and never cleared; checked before every WebView call outside the constructor
     * and the client callbacks.
     */
    private boolean destroyed;
    /**
     * Stored with a contravariant type, so a listener accepting any supertype of String can be
     * set; destroy clears it.
     */
    @Nullable
    private Function1<? super String, Unit> onTitleChanged;

    @MethodOnlyMarker
    public QNPrivateWebView(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int style) {
        super(context, attrs, style);
        this.platformWebView = new WebView(context);
        this.loadingView = new QNSkeletonLoadingView(context);
        // The container, the WebView and the overlay all use this one color.
        this.pageBackgroundColor = context.getColor(R.color.qwennote_common_white1_color);

        setBackgroundColor(this.pageBackgroundColor);
        this.platformWebView.setBackgroundColor(this.pageBackgroundColor);
        this.platformWebView.setFocusable(true);
        this.platformWebView.setFocusableInTouchMode(true);
        this.platformWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
                super.onReceivedTitle(view, title);
                Function1<String, Unit> onTitleChanged = QNPrivateWebView.this.getOnTitleChanged();
                // The title may be null and is passed on unchanged; with no listener set, it is
                // dropped.
                if (onTitleChanged != null) onTitleChanged.invoke(title);
            }
        });
        this.platformWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(@Nullable WebView view,
                                      @Nullable String url,
                                      @Nullable Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                QNPrivateWebView.this.showLoading(true);
            }

            @Override
            public void onPageFinished(@Nullable WebView view,
                                       @Nullable String url) {
                super.onPageFinished(view, url);
                QNPrivateWebView.this.showLoading(false);
            }

            @Override
            public void onPageCommitVisible(@Nullable WebView view,
                                            @Nullable String url) {
                super.onPageCommitVisible(view, url);
                // Hiding on both visible commit and finish removes the overlay at whichever comes
                // first; hiding it again is harmless.
                QNPrivateWebView.this.showLoading(false);
            }
        });

        QNPrivateWebView.this.addView(this.platformWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.loadingView.setBackgroundColor(this.pageBackgroundColor);
        this.loadingView.setVisibility(View.GONE);
        // Added after the WebView, so the FrameLayout draws it on top; it wraps its content
        // height, stays centered, and starts hidden until a load begins.
        QNPrivateWebView.this.addView(this.loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public QNPrivateWebView(Context context,
                            AttributeSet attrs,
                            int defaultStyle,
                            int mask,
                            DefaultConstructorMarker constructorMarker) {
        // Bit 2 of mask drops attrs to null, and bit 4 drops the style to 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defaultStyle);
    }

    private final void showLoading(boolean visible) {
        this.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setOnTitleChanged(@Nullable Function1<? super String, Unit> listener) {
        this.onTitleChanged = listener;
    }

    public final boolean canGoBack() {
        return !destroyed && this.platformWebView.canGoBack();
    }

    @SuppressWarnings("unchecked")
    public final @Nullable Function1<String, Unit> getOnTitleChanged() {
        // The cast holds because a function accepting any supertype of String also accepts String.
        return (Function1<String, Unit>) this.onTitleChanged;
    }

    public final void loadUrl(@NonNull String url) {
        url.getClass();
        if (destroyed) {
            return;
        }

        // Shown before the load starts, so the overlay is visible even before onPageStarted
        // arrives.
        showLoading(true);
        this.platformWebView.loadUrl(url);
    }

    public final void goBack() {
        if (!destroyed) {
            this.platformWebView.goBack();
        }
    }

    public final void destroy() {
        if (destroyed) {
            return;
        }

        // The flag is set first, so any later call returns early. Clearing the listener means late
        // title callbacks find nothing to invoke; loading is stopped and the views detached before
        // the WebView itself is destroyed.
        destroyed = true;
        this.onTitleChanged = null;
        this.platformWebView.stopLoading();
        removeAllViews();
        this.platformWebView.destroy();
    }

    @MethodOnlyMarker
    public QNPrivateWebView(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        // Mask 4 defaults only the style; attrs are kept.
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public QNPrivateWebView(@NonNull Context context) {
        // Mask 6 defaults both attrs and style.
        this(context, null, 0, 6, null);
    }
}
