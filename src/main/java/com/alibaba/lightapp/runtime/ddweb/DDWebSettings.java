/*
 * Wraps a UC WebSettings that may be null and forwards getters and setters to it. While the field
 * is null, setters do nothing and getters return fixed defaults: false for booleans, 0 for ints
 * and an empty string for strings. Some methods are synchronized on the wrapper instance and
 * others are not. The lock orders only calls made through synchronized methods of the same wrapper
 * and does not cover other holders of the underlying WebSettings.
 */
package com.alibaba.lightapp.runtime.ddweb;

import android.annotation.TargetApi;

import com.uc.webview.export.WebSettings;

import java.lang.annotation.Documented;

/**
 * Null-safe wrapper around the UC {@link WebSettings}.
 */
public class DDWebSettings {
    /**
     * Public and not final, so it can be replaced or nulled after construction. The forwarding
     * methods re-check it on each call, so a null value turns the wrapper into a source of
     * defaults.
     */
    public WebSettings webSettings;

    public DDWebSettings(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    /**
     * Plain int constants read as DDWebSettings.ModeConstants.NAME without an instance; their
     * names only restate the literal.
     */
    public class ModeConstants {
        public static final int VALUE_MINUS_ONE = -1;
        public static final int VALUE_ONE = 1;
        public static final int VALUE_TWO = 2;
        public static final int VALUE_THREE = 3;
    }

    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (webSettings != null) {
            webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        }
    }

    public boolean isSupportZoom() {
        if (webSettings != null) {
            return webSettings.supportZoom();
        }
        return false;
    }

    public boolean isAllowFileAccess() {
        if (webSettings != null) {
            return webSettings.getAllowFileAccess();
        }
        return false;
    }

    public boolean isBuiltInZoomControls() {
        if (webSettings != null) {
            return webSettings.getBuiltInZoomControls();
        }
        return false;

    }

    /**
     * Returns 0 when there are no settings, which the caller can't tell apart from an engine that
     * really reports cache mode 0.
     */
    public int getCacheMode() {
        if (webSettings != null) {
            return webSettings.getCacheMode();
        }
        return 0;
    }

    public synchronized String getDefaultTextEncodingName() {
        if (webSettings != null) {
            return webSettings.getDefaultTextEncodingName();
        }
        return "";
    }

    /**
     * TargetApi only tells lint that API 11 calls are intended here; it adds no runtime version
     * check.
     */
    @TargetApi(11)
    public boolean isDisplayZoomControls() {
        if (webSettings != null) {
            return webSettings.getDisplayZoomControls();
        }
        return false;
    }

    /**
     * The null test is written the other way round from the unsynchronized getters, but the result
     * is the same: false when there are no settings.
     */
    public synchronized boolean isDomStorageEnabled() {
        if (webSettings == null) {
            return false;
        }
        return webSettings.getDomStorageEnabled();
    }

    public synchronized boolean isJavaScriptCanOpenWindowsAutomatically() {
        if (webSettings == null) {
            return false;
        }
        return webSettings.getJavaScriptCanOpenWindowsAutomatically();
    }

    public boolean isMediaPlaybackRequiresUserGesture() {
        if (webSettings != null) {
            return webSettings.getMediaPlaybackRequiresUserGesture();
        }
        return false;
    }

    @ApiMarker
    public synchronized WebSettings.PluginState getPluginState() {
        return null;
    }

    /**
     * Reads the engine zoom up to twice. A nonzero value is returned as read, while zero or
     * missing settings fall through to 0, so the result matches getTextZoom. Example: an engine
     * zoom of 100 returns 100, and a zoom of 0 returns 0.
     */
    @ApiMarker
    public synchronized int getTextZoomOrZero() {
        if (webSettings != null) {
            if (webSettings.getTextZoom() != 0) {
                return webSettings.getTextZoom();
            }
        }
        return 0;
    }

    @TargetApi(14)
    public synchronized int getTextZoom() {
        if (webSettings == null) {
            return 0;
        }
        return webSettings.getTextZoom();
    }

    public synchronized boolean isUseWideViewPort() {
        if (webSettings == null) {
            return false;
        }
        return webSettings.getUseWideViewPort();
    }

    public synchronized String getUserAgentString() {
        if (webSettings != null) {
            return webSettings.getUserAgentString();
        }
        return "";
    }

    public void setAllowContentAccess(boolean allow) {
        if (webSettings != null) {
            webSettings.setAllowContentAccess(allow);
        }
    }

    /**
     * File and content access toggles are forwarded as given; the wrapper adds no rule of its own.
     */
    public void setAllowFileAccess(boolean allow) {
        if (webSettings != null) {
            webSettings.setAllowFileAccess(allow);
        }
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        if (webSettings != null) {
            webSettings.setAllowFileAccessFromFileURLs(flag);
        }
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        if (webSettings != null) {
            webSettings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    public synchronized void setAppCacheEnabled(boolean flag) {
        if (webSettings != null) {
            webSettings.setAppCacheEnabled(flag);
        }
    }

    public synchronized void setAppCachePath(String appCachePath) {
        if (webSettings != null) {
            webSettings.setAppCachePath(appCachePath);
        }
    }

    public void setBuiltInZoomControls(boolean enabled) {
        if (webSettings != null) {
            webSettings.setBuiltInZoomControls(enabled);
        }
    }

    /**
     * The mode goes to the engine unchanged, with no range check here.
     */
    public void setCacheMode(int mode) {
        if (webSettings != null) {
            webSettings.setCacheMode(mode);
        }
    }

    public synchronized void setDatabaseEnabled(boolean flag) {
        if (webSettings != null) {
            webSettings.setDatabaseEnabled(flag);
        }
    }

    public synchronized void setDatabasePath(String databasePath) {
        if (webSettings != null) {
            webSettings.setDatabasePath(databasePath);
        }
    }

    public synchronized void setDefaultTextEncodingName(String encoding) {
        if (webSettings != null) {
            webSettings.setDefaultTextEncodingName(encoding);
        }
    }

    @TargetApi(11)
    public void setDisplayZoomControls(boolean enabled) {
        if (webSettings != null) {
            webSettings.setDisplayZoomControls(enabled);
        }
    }

    public synchronized void setDomStorageEnabled(boolean flag) {
        if (webSettings != null) {
            webSettings.setDomStorageEnabled(flag);
        }
    }

    public synchronized void setJavaScriptEnabled(boolean flag) {
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(flag);
        }
    }

    public void setLoadWithOverviewMode(boolean overview) {
        if (webSettings != null) {
            webSettings.setLoadWithOverviewMode(overview);
        }
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        if (webSettings != null) {
            webSettings.setMediaPlaybackRequiresUserGesture(require);
        }
    }

    @ApiMarker
    public synchronized void setPluginState(WebSettings.PluginState state) {
    }

    public void setSaveFormData(boolean saveFormData) {
        if (webSettings != null) {
            webSettings.setSaveFormData(saveFormData);
        }
    }

    /**
     * Marked deprecated here but still forwarded whenever settings are present.
     */
    @Deprecated
    public void setSavePassword(boolean save) {
        if (webSettings != null) {
            webSettings.setSavePassword(save);
        }
    }

    public void setSupportZoom(boolean support) {
        if (webSettings != null) {
            webSettings.setSupportZoom(support);
        }
    }

    /**
     * Text size and text zoom share one engine setting: the enum's value field is written as the
     * zoom, so a later setTextZoom call replaces it. A null textSize with settings present throws
     * NullPointerException when .value is read.
     */
    @ApiMarker
    public synchronized void setTextSize(WebSettings.TextSize textSize) {
        if (webSettings != null) {
            webSettings.setTextZoom(textSize.value);
        }
    }

    @TargetApi(14)
    public synchronized void setTextZoom(int textZoom) {
        if (webSettings != null) {
            webSettings.setTextZoom(textZoom);
        }
    }

    public synchronized void setUseWideViewPort(boolean use) {
        if (webSettings != null) {
            webSettings.setUseWideViewPort(use);
        }
    }

    /**
     * Replaces the whole user agent string. To extend it, read getUserAgentString first and pass
     * the combined value.
     */
    public synchronized void setUserAgentString(String ua) {
        if (webSettings != null) {
            webSettings.setUserAgentString(ua);
        }

    }

    /**
     * With no Retention annotation, this marker keeps the default CLASS retention: it is recorded
     * in class files but can't be read by reflection at run time. Documented makes it appear in
     * the generated Javadoc of marked members.
     */
    @Documented
    public @interface ApiMarker {
    }
}
