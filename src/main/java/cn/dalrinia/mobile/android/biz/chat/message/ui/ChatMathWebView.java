/*
 * Renders a source string through a bundled renderer page in an embedded WebView, and shows the
 * raw source in a monospace TextView until a rendering succeeds or whenever it fails. render()
 * stores an Input and calls attachWebView(), which builds a WebView only while the view is
 * attached, has a width and is not in fallback, then loads the renderer page;
 * ChatMathWebViewClient.onPageFinished then calls renderBlock() to hand the input to the page's
 * JavaScript. The page answers through a web message listener into handleMessage(), which sizes
 * the WebView to the reported height, drives the scroll indicator or switches to the fallback. A
 * token made for each session ties the messages, the client and the load timeout to the current
 * WebView, and release() clears it so callbacks from a torn-down session do nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import cn.dalrinia.mobile.android.R;


import org.json.JSONObject;

import unnamed.HashCombiner;
import unnamed.IdGenerator;
import unnamed.MathUtils;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.webkit.WebMessageCompat;

@SourceDebugExtension("SMAP\nChatMathWebView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatMathWebView.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatMathWebView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,382:1\n1#2:383\n*E\n")
public final class ChatMathWebView extends FrameLayout {

    /**
     * Time a scroll update keeps the indicator visible before hideRunnable sets it GONE.
     */
    public static final long HIDE_DELAY_MS = 1200L;

    public static final int INDICATOR_COLOR = 1719697536;

    /**
     * If no valid "size" message cancels it first, the timeout runnable switches to the fallback
     * this long after loading starts.
     */
    public static final long LOAD_TIMEOUT_MS = 12000L;

    /**
     * Largest accepted reported height in CSS pixels; a larger, zero, negative, NaN or infinite
     * height triggers the fallback instead of a resize.
     */
    public static final double MAX_CONTENT_HEIGHT_CSS = 12000.0d;

    /**
     * Largest accepted reported width in CSS pixels, checked the same way as the height.
     */
    public static final double MAX_CONTENT_WIDTH_CSS = 24000.0d;

    /**
     * Origin of the asset loader's default domain; the web message listener accepts messages only
     * from it.
     */
    @NonNull
    public static final String ORIGIN = "https://appassets.androidplatform.net";

    /**
     * Page loaded into each new WebView; shouldOverrideUrlLoading lets only this URL through, and
     * only before pageLoaded is set.
     */
    @NonNull
    public static final String RENDERER_URL = "https://appassets.androidplatform.net/assets/markdown/rendering/renderer.html";

    // Token of the current WebView session; messages and timeouts of older sessions are ignored.
    @NonNull
    public String bridgeToken = "";

    /**
     * Compared with each new Input so render() can skip identical requests; while non-null it
     * gates attachWebView and the cleanup on detach.
     */
    @Nullable
    public Input currentInput;
    /**
     * True once the current gesture has been claimed as a horizontal drag; reset on DOWN, UP and
     * CANCEL.
     */
    public boolean dragging;

    @NonNull
    public final ScrollIndicator scrollIndicator;

    /**
     * While set, attachWebView creates no WebView; only render() with a new input clears it.
     */
    public boolean fallbackShown;
    /**
     * Height in pixels last applied from a "size" message; -1 means none yet, so the next report
     * is always applied.
     */
    public int lastReportedHeight;

    /**
     * Load-timeout callback posted on this view, or null when none is pending.
     */
    @Nullable
    public Runnable timeoutRunnable;

    /**
     * Shows the raw source; a valid size report hides it and showFallback shows it again.
     */
    @NonNull
    public final TextView plainText;
    /**
     * Set by the client's onPageFinished so renderBlock runs once per session and later
     * navigations are refused.
     */
    public boolean pageLoaded;
    /**
     * Platform touch slop in pixels that a horizontal move must exceed before the gesture counts
     * as a drag.
     */
    public final int touchSlop;
    public float touchStartX;
    public float touchStartY;

    /**
     * Body text size in CSS pixels, computed once by getBaseFontSize and cached here.
     */
    @Nullable
    public Double baseFontSize;

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Null when no session exists; assigned only after the WebView has been fully configured.
     */
    @Nullable
    public WebView webView;

    /**
     * Thin bar at the bottom that appears only while the rendered content is wider than the
     * WebView, shows on each scroll update and hides itself after HIDE_DELAY_MS.
     */
    public final class ScrollIndicator extends View {
        /**
         * Rendered content width in device pixels from the last "size" message; 0 keeps the bar
         * hidden.
         */
        public int contentWidth;
        /**
         * Horizontal scroll position from the page's "hscroll" messages, passed to
         * MathUtils.thumbOffset when drawing.
         */
        public float progress;

        @NonNull
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @NonNull
        public final Handler handler;

        @NonNull
        public final Runnable hideRunnable;

        public ScrollIndicator(@NonNull Context context) {
            super(context);
            setWillNotDraw(false);
            // Tied to the main looper so the hide callback runs on the UI thread.
            this.handler = new Handler(Looper.getMainLooper());
            this.hideRunnable = new Runnable() {
                @Override
                public final void run() {
                    ScrollIndicator.this.setVisibility(View.GONE);
                }
            };
        }

        /**
         * Shows the bar only when the content overflows a laid-out WebView, then restarts the hide
         * timer, so each call keeps it visible for HIDE_DELAY_MS from now; with contentWidth 900
         * and a WebView width of 600 it shows, while a width of 0 leaves visibility unchanged.
         */
        public final void showIndicator() {
            WebView webView = ChatMathWebView.this.webView;
            int visibleWidth;
            if (webView != null) {
                visibleWidth = webView.getWidth();
            } else {
                visibleWidth = 0;
            }
            if (this.contentWidth <= visibleWidth || visibleWidth <= 0) {
                return;
            }
            setVisibility(View.VISIBLE);
            // Removing the pending hide before posting keeps at most one hide queued.
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, ChatMathWebView.HIDE_DELAY_MS);
        }

        /**
         * Hides at once and drops any pending hide when the content fits or the WebView has no
         * width, otherwise shows the bar through showIndicator; it redraws in both cases.
         */
        public final void updateVisibility() {
            WebView webView = ChatMathWebView.this.webView;
            int visibleWidth;
            if (webView != null) {
                visibleWidth = webView.getWidth();
            } else {
                visibleWidth = 0;
            }
            if (this.contentWidth <= visibleWidth || visibleWidth <= 0) {
                setVisibility(View.GONE);
                this.handler.removeCallbacks(this.hideRunnable);
            } else {
                showIndicator();
            }
            invalidate();
        }

        public final int getContentWidth() {
            return this.contentWidth;
        }

        public final float getProgress() {
            return this.progress;
        }

        /**
         * Every width change re-checks visibility, so release() setting 0 hides the bar.
         */
        public final void setContentWidth(int i) {
            this.contentWidth = i;
            updateVisibility();
        }

        /**
         * Each progress update shows the bar again when the content overflows and redraws the
         * thumb.
         */
        public final void setProgress(float f) {
            this.progress = f;
            showIndicator();
            invalidate();
        }

        @Override
        public void onDraw(@NonNull Canvas canvas) {
            // Compares the content width against this bar's own width rather than the WebView's
            // width.
            int width = getWidth();
            int i = this.contentWidth;
            if (i <= width || width <= 0) {
                return;
            }
            // The track is the bar width minus 12 dp on each side; with density 2 and width 600
            // that is 600 - 48 = 552 px.
            float inset = ChatMathWebView.this.dpToPx(12);
            float trackWidth = getWidth() - (inset * 2.0f);
            if (trackWidth <= 0.0f) {
                return;
            }
            // The thumb is the track scaled by visible over content width, at least 48 dp; with
            // width 600, content 1200 and track 552 it is 600 * 552 / 1200 = 276 px, above the 96
            // px minimum.
            int thumbWidthPx = (int) ((getWidth() * trackWidth) / i);
            int minThumbWidth = ChatMathWebView.this.dpToPx(48);
            if (thumbWidthPx < minThumbWidth) {
                thumbWidthPx = minThumbWidth;
            }
            float thumbWidth = thumbWidthPx;
            // When the thumb fills the whole track there is no room to move it, so nothing is
            // drawn.
            if (thumbWidth >= trackWidth) {
                return;
            }
            float left = MathUtils.thumbOffset(trackWidth, thumbWidth, this.progress, inset);
            this.paint.setColor(ChatMathWebView.INDICATOR_COLOR);
            // A corner radius of half the height gives the thumb fully rounded ends.
            float height = getHeight() / 2.0f;
            canvas.drawRoundRect(left, 0.0f, left + thumbWidth, getHeight(), height, height, this.paint);
        }

        /**
         * Visibility depends on widths, so it is re-checked whenever the bar is resized.
         */
        @Override
        public void onSizeChanged(int i, int i2, int i3, int i4) {
            super.onSizeChanged(i, i2, i3, i4);
            updateVisibility();
        }
    }

    /**
     * Immutable set of every value that affects a rendering; equality over all five fields lets
     * render() skip work only when nothing changed, so a theme or text colour change forces a new
     * session.
     */
    public static final class Input {
        public final boolean allowsCopy;

        @NonNull
        public final String foreground;
        public final double fontSizeCssPx;

        @NonNull
        public final String source;

        @NonNull
        public final String theme;

        public Input(@NonNull String source, @NonNull String theme, double fontSizeCssPx, @NonNull String foreground, boolean allowsCopy) {
            this.source = source;
            this.theme = theme;
            this.fontSizeCssPx = fontSizeCssPx;
            this.foreground = foreground;
            this.allowsCopy = allowsCopy;
        }

        /**
         * Each bit of the mask i keeps the existing field instead of the argument: 1 source, 2
         * theme, 4 font size, 8 foreground, 16 allowsCopy.
         */
        public static Input copy$default(Input input, String str, String str2, double d, String str3, boolean z, int i, Object obj) {
            if ((i & 1) != 0) {
                str = input.source;
            }
            if ((i & 2) != 0) {
                str2 = input.theme;
            }
            if ((i & 4) != 0) {
                d = input.fontSizeCssPx;
            }
            if ((i & 8) != 0) {
                str3 = input.foreground;
            }
            if ((i & 16) != 0) {
                z = input.allowsCopy;
            }
            return input.copy(str, str2, d, str3, z);
        }

        @NonNull
        public final String component1() {
            return this.source;
        }

        @NonNull
        public final String component2() {
            return this.theme;
        }

        public final double component3() {
            return this.fontSizeCssPx;
        }

        @NonNull
        public final String component4() {
            return this.foreground;
        }

        public final boolean component5() {
            return this.allowsCopy;
        }

        @NonNull
        public final Input copy(@NonNull String source, @NonNull String theme, double fontSizeCssPx, @NonNull String foreground, boolean allowsCopy) {
            return new Input(source, theme, fontSizeCssPx, foreground, allowsCopy);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Input)) {
                return false;
            }
            Input input = (Input) obj;
            // Double.compare counts NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
            if (!Intrinsics.areEqual(this.source, input.source) || !Intrinsics.areEqual(this.theme, input.theme) || Double.compare(this.fontSizeCssPx, input.fontSizeCssPx) != 0 || !Intrinsics.areEqual(this.foreground, input.foreground) || this.allowsCopy != input.allowsCopy) {
                return false;
            }
            return true;
        }

        public final boolean getAllowsCopy() {
            return this.allowsCopy;
        }

        public final double getFontSizeCssPx() {
            return this.fontSizeCssPx;
        }

        @NonNull
        public final String getForeground() {
            return this.foreground;
        }

        @NonNull
        public final String getSource() {
            return this.source;
        }

        @NonNull
        public final String getTheme() {
            return this.theme;
        }

        @Override
        public int hashCode() {
            // Folds the fields with multiplier 31 in the same order equals compares them, so equal
            // inputs give equal hashes.
            int result = this.source.hashCode() * 31;
            int withTheme = HashCombiner.combine(this.theme, result, 31);
            int withFontSize = (Double.hashCode(this.fontSizeCssPx) + withTheme) * 31;
            int withForeground = HashCombiner.combine(this.foreground, withFontSize, 31);
            return Boolean.hashCode(this.allowsCopy) + withForeground;
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper.appendAndClose(new StringBuilder("Input(source=").append(this.source).append(", theme=").append(this.theme)
                    .append(", fontSizeCssPx=").append(this.fontSizeCssPx).append(", foreground=").append(this.foreground).append(", allowsCopy="), this.allowsCopy,
                    ')');
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Builds the raw-source view: monospace at 13 dp, aligned top-start, primary text colour,
         * no extra font padding and plain line spacing.
         */
        @NonNull
        public final TextView createPlaceholder(@NonNull Context context, @NonNull String text) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTypeface(Typeface.MONOSPACE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            textView.setTextColor(context.getColor(R.color.qw_text_primary));
            textView.setGravity(Gravity.START | Gravity.TOP);
            textView.setIncludeFontPadding(false);
            textView.setLineSpacing(0.0f, 1.0f);
            return textView;
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * The placeholder is the first child; attachWebView adds the WebView and indicator later, so
     * they draw above it.
     */
    public ChatMathWebView(@NonNull Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scrollIndicator = new ScrollIndicator(context);
        this.lastReportedHeight = -1;
        TextView placeholder = Companion.createPlaceholder(context, "");
        this.plainText = placeholder;
        addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes the pixel size of the body text appearance and divides it by density; 32 px at density
     * 2 gives 16.0, which is cached for later calls.
     */
    public final double getBaseFontSize() {
        Double d = this.baseFontSize;
        if (d != null) {
            return d.doubleValue();
        }
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        double textSize = (double) textView.getTextSize() / getResources().getDisplayMetrics().density;
        this.baseFontSize = Double.valueOf(textSize);
        return textSize;
    }

    /**
     * Removes the pending timeout from this view's queue and forgets it, so a later session starts
     * with none.
     */
    public final void cancelTimeout() {
        Runnable runnable = this.timeoutRunnable;
        if (runnable != null) {
            removeCallbacks(runnable);
        }
        this.timeoutRunnable = null;
    }

    /**
     * Truncates toward zero: 3 dp at density 2.625 gives 7 px, not 7.875.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Tears down the current session; clearing bridgeToken first makes queued messages and
     * timeouts of that session no-ops, since both compare against it.
     */
    public final void release() {
        this.bridgeToken = "";
        cancelTimeout();
        this.pageLoaded = false;
        // currentInput is kept, so a later attachWebView can rebuild a session for the same input.
        this.scrollIndicator.setContentWidth(0);
        this.scrollIndicator.setProgress(0.0f);
        WebView webView = this.webView;
        if (webView != null) {
            webView.stopLoading();
            // A plain client replaces ChatMathWebViewClient before loading about:blank, so
            // finishing that blank page does not start renderBlock while webView still points
            // here.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("about:blank");
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            removeView(webView2);
            webView2.destroy();
        }
        this.webView = null;
    }

    /**
     * Acts when a WebView exists or the fallback is not yet shown, so repeated failures after
     * teardown do nothing; fallbackShown is set before release so attachWebView cannot rebuild the
     * WebView.
     */
    public final void showFallback() {
        if (this.webView != null || !this.fallbackShown) {
            this.fallbackShown = true;
            this.lastReportedHeight = -1;
            release();
            this.plainText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a CSS colour from the primary text colour with alpha scaled to 0..1; opaque white
     * gives "rgba(255,255,255,1.0)".
     */
    public final String textColorCss() {
        int color = getContext().getColor(R.color.qw_text_primary);
        return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + (Color.alpha(color) / 255.0f) + ")";
    }

    /**
     * Attaching and resizing are the other triggers for attachWebView, since it needs an attached
     * view with a width.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachWebView();
    }

    /**
     * Detaching destroys the WebView but keeps currentInput and fallbackShown, so reattaching
     * rebuilds it for the same input unless the fallback is active.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.currentInput != null) {
            release();
            this.lastReportedHeight = -1;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attachWebView();
    }

    public final void render(@NonNull String source, boolean allowsCopy) {
        // uiMode & 48 picks the night-mode bits and 32 means night, giving theme "dark", otherwise
        // "default"; an identical input returns early and keeps the existing WebView.
        Input input = new Input(source, (getResources().getConfiguration().uiMode & 48) == 32 ? "dark" : "default", getBaseFontSize(), textColorCss(), allowsCopy);
        if (Intrinsics.areEqual(this.currentInput, input)) {
            return;
        }
        // A changed input resets everything: the old session goes, the new source shows as plain
        // text, and a new WebView is built if the view is ready.
        release();
        this.currentInput = input;
        this.fallbackShown = false;
        this.lastReportedHeight = -1;
        this.plainText.setText(source);
        this.plainText.setVisibility(View.VISIBLE);
        attachWebView();
    }

    /**
     * Drops messages whose token does not match through Intrinsics.areEqual, messages with null data, and
     * malformed JSON. "copied" has no effect.
     */
    public final void handleMessage(String token, String data) {
        JSONObject message;
        if (!Intrinsics.areEqual(token, this.bridgeToken) || data == null) {
            return;
        }
        try {
            message = new JSONObject(data);
        } catch (Exception unused) {
            return;
        }
        // optString gives an empty string when "kind" is absent, which matches no case and is
        // ignored.
        String kind = message.optString("kind");
        if (kind != null) {
            switch (kind.hashCode()) {
                case -1354729788:
                    kind.equals("copied");
                    break;
                case -1086574198:
                    if (kind.equals("failure")) {
                        showFallback();
                        return;
                    }
                    break;
                case 3530753:
                    if (kind.equals("size")) {
                        JSONObject payload = message.optJSONObject("payload");
                        if (payload == null) {
                            showFallback();
                            return;
                        }
                        double width = payload.optDouble("width");
                        double height = payload.optDouble("height");
                        // optDouble yields NaN for a missing key, so a payload without width or
                        // height also ends in the fallback.
                        if (Double.isInfinite(width) || Double.isNaN(width) || Double.isInfinite(height) || Double.isNaN(height) || width <= 0.0d || width > MAX_CONTENT_WIDTH_CSS || height <= 0.0d || height > MAX_CONTENT_HEIGHT_CSS) {
                            showFallback();
                            return;
                        }
                        // Any valid size ends the load timeout, even when the height is unchanged.
                        cancelTimeout();
                        // Converts CSS pixels to device pixels, truncating; a height of 40.5 at
                        // density 2 gives 81.
                        int heightPx = (int) (height * getResources().getDisplayMetrics().density);
                        // Width is applied before the height check, so a report that changes only
                        // the width still updates the indicator.
                        this.scrollIndicator.setContentWidth((int) (width * getResources().getDisplayMetrics().density));
                        // An unchanged height skips the layout work below.
                        if (heightPx == this.lastReportedHeight) {
                            return;
                        }
                        this.lastReportedHeight = heightPx;
                        this.plainText.setVisibility(View.GONE);
                        WebView webView = this.webView;
                        // The WebView starts with height 0, so it takes no space until this first
                        // sets its reported height.
                        if (webView != null && webView.getLayoutParams().height != heightPx) {
                            webView.getLayoutParams().height = heightPx;
                            webView.requestLayout();
                            return;
                        }
                    }
                    break;
                case 1198389557:
                    if (kind.equals("hscroll")) {
                        ScrollIndicator scrollIndicator = this.scrollIndicator;
                        JSONObject payload = message.optJSONObject("payload");
                        // A missing payload or progress value resets the thumb to position 0.
                        scrollIndicator.setProgress(payload != null ? (float) payload.optDouble("progress", 0.0d) : 0.0f);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Calls the page's renderMarkdownBlock with literal arguments in a fixed order: "math",
     * source, token, theme, font size, foreground, allowsCopy; strings go through
     * JSONObject.quote, the number and boolean through String.valueOf. It does nothing without an
     * input or a WebView.
     */
    public final void renderBlock(String token) {
        Input input = this.currentInput;
        if (input == null) {
            return;
        }
        String arguments = String.join(",", new String[]{JSONObject.quote("math"), JSONObject.quote(input.getSource()), JSONObject.quote(token), JSONObject.quote(input.getTheme()), String.valueOf(input.getFontSizeCssPx()), JSONObject.quote(input.getForeground()), String.valueOf(input.getAllowsCopy())});
        WebView webView = this.webView;
        if (webView != null) {
            webView.evaluateJavascript("window.renderMarkdownBlock(" + arguments + ")", null);
        }
    }

    /**
     * Needs all five conditions, so repeated calls from render, attach and size changes do nothing
     * while a session exists or the fallback is shown.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void attachWebView() {
        if (isAttachedToWindow() && getWidth() > 0 && this.currentInput != null && this.webView == null && !this.fallbackShown) {
            // When the WebView lacks "WEB_MESSAGE_LISTENER", the plain text stays.
            if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                showFallback();
                return;
            }
            // A new token for each session, captured by the client, the listener and the timeout
            // so each acts only while it still matches bridgeToken.
            final String token = IdGenerator.generate();
            this.bridgeToken = token;
            // Serves app assets under /assets/ on the loader's default domain, which is ORIGIN,
            // where RENDERER_URL points.
            final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder().addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(getContext())).build();
            WebView webView;
            try {
                // Building a WebView can throw when the system WebView is unavailable; that case
                // falls back to plain text.
                webView = new WebView(getContext());
            } catch (Throwable e) {
                showFallback();
                return;
            }
            webView.getSettings().setJavaScriptEnabled(true);
            // File and content access are off, so the page gets its files only through the asset
            // loader.
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowContentAccess(false);
            // Transparent background so whatever lies behind this view shows through the rendered
            // content.
            webView.setBackgroundColor(0);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // Without wide viewport and overview mode the page lays out at the view's width,
            // matching the density-based conversion of reported sizes in handleMessage.
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLoadWithOverviewMode(false);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The listener always returns false, so the WebView still gets every event; it only
            // tracks the gesture; a move of dx 30 and dy 10 with slop 16 claims it as a drag.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_UP) {
                            if (action == MotionEvent.ACTION_MOVE) {
                                // A horizontal drag beyond the touch slop keeps the parent from intercepting.
                                if (!ChatMathWebView.this.dragging) {
                                    float dx = Math.abs(event.getX() - ChatMathWebView.this.touchStartX);
                                    if (dx > Math.abs(event.getY() - ChatMathWebView.this.touchStartY)
                                            && dx > ChatMathWebView.this.touchSlop) {
                                        view.getParent().requestDisallowInterceptTouchEvent(true);
                                        ChatMathWebView.this.dragging = true;
                                        return false;
                                    }
                                }
                                return false;
                            }
                            if (action != MotionEvent.ACTION_CANCEL) {
                                return false;
                            }
                        }
                        // UP, and CANCEL through the fall-through above, end the gesture by
                        // clearing the drag flag.
                        ChatMathWebView.this.dragging = false;
                    } else {
                        // DOWN records the start point that later moves are measured from.
                        ChatMathWebView.this.touchStartX = event.getX();
                        ChatMathWebView.this.touchStartY = event.getY();
                        ChatMathWebView.this.dragging = false;
                    }
                    return false;
                }
            });
            webView.setWebViewClient(new ChatMathWebViewClient(assetLoader, this, token));
            // The "qwmMarkdown" listener is exposed only to ORIGIN; the check below drops messages
            // from a replaced WebView or from subframes.
            WebViewCompat.addWebMessageListener(webView, "qwmMarkdown", java.util.Collections.singleton(ORIGIN), new WebViewCompat.WebMessageListener() {
                @Override
                public void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
                    if (view == ChatMathWebView.this.webView && isMainFrame) {
                        ChatMathWebView.this.handleMessage(token, message.getData());
                    }
                }
            });
            // Added with height 0 so it takes no space until a size report sets its height.
            this.webView = webView;
            addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            // The indicator is added once and kept across sessions, with release() only resetting
            // its width and progress; added after the WebView, it draws on top along the bottom
            // edge, 3 dp tall.
            if (this.scrollIndicator.getParent() == null) {
                addView(this.scrollIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(3), Gravity.BOTTOM));
            }
            this.timeoutRunnable = new Runnable() {
                @Override
                public final void run() {
                    // The token check makes a timeout that outlives its session do nothing.
                    if (Intrinsics.areEqual(ChatMathWebView.this.bridgeToken, token)) {
                        ChatMathWebView.this.showFallback();
                    }
                }
            };
            postDelayed(this.timeoutRunnable, LOAD_TIMEOUT_MS);
            // Loading starts last, after the client and the message listener are in place.
            webView.loadUrl(RENDERER_URL);
        }
    }
}
