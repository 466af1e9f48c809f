/*
 * Each setter only stores its value in a field, and each getter returns that field. All of them
 * synchronize on the instance, so a value set on one thread is seen by a reader on another. No
 * value is range-checked: a textZoom of 0 or a negative path is kept as given. Some settings can
 * be set but have no getter here, including allowContentAccess, savePassword, appCachePath,
 * databasePath and javaScriptEnabled.
 */
package com.uc.webview.export;

/**
 * Stand-in for the UC web engine's WebSettings (the maker's engine SDK, not served): a plain holder of
 * the settings the light-app runtime sets and reads (DDWebSettings), with the engine's defaults for a
 * new page. No engine reads them in this app. LightAppRuntimeReverseInterface makes one as an empty
 * anonymous subclass, so no member is abstract.
 */
public abstract class WebSettings {
    public static final int LOAD_DEFAULT = -1;

    /** Whether plugins run: on, on demand, or off. */
    public enum PluginState {
        ON,
        ON_DEMAND,
        OFF
    }

    /** The legacy text sizes; value is the text zoom in percent. */
    public enum TextSize {
        SMALLEST(50),
        SMALLER(75),
        NORMAL(100),
        LARGER(150),
        LARGEST(200);

        public final int value;

        TextSize(int value) {
            this.value = value;
        }
    }
    private boolean allowContentAccess = true;
    private boolean allowFileAccess = true;
    private boolean allowFileAccessFromFileURLs = false;
    private boolean allowUniversalAccessFromFileURLs = false;
    private boolean appCacheEnabled = false;
    private String appCachePath = null;
    private boolean builtInZoomControls = false;
    /**
     * The cache mode starts at LOAD_DEFAULT (-1). getCacheMode returns whatever int was last set,
     * without checking it against any defined mode.
     */
    private int cacheMode = LOAD_DEFAULT;
    private boolean databaseEnabled = false;
    private String databasePath = null;
    private String defaultTextEncodingName = "UTF-8";
    private boolean displayZoomControls = true;
    private boolean domStorageEnabled = false;
    private boolean javaScriptCanOpenWindowsAutomatically = false;
    private boolean javaScriptEnabled = false;
    private boolean loadWithOverviewMode = false;
    private boolean mediaPlaybackRequiresUserGesture = true;
    private boolean saveFormData = true;
    private boolean savePassword = false;
    private boolean supportZoom = true;
    private int textZoom = 100;
    private boolean useWideViewPort = false;
    private String userAgentString = null;

    public synchronized void setAllowContentAccess(boolean allowContentAccess) {
        this.allowContentAccess = allowContentAccess;
    }

    public synchronized void setAllowFileAccess(boolean allowFileAccess) {
        this.allowFileAccess = allowFileAccess;
    }

    public synchronized boolean getAllowFileAccess() {
        return allowFileAccess;
    }

    public synchronized void setAllowFileAccessFromFileURLs(boolean allowFileAccessFromFileURLs) {
        this.allowFileAccessFromFileURLs = allowFileAccessFromFileURLs;
    }

    public synchronized void setAllowUniversalAccessFromFileURLs(boolean allowUniversalAccessFromFileURLs) {
        this.allowUniversalAccessFromFileURLs = allowUniversalAccessFromFileURLs;
    }

    public synchronized void setAppCacheEnabled(boolean appCacheEnabled) {
        this.appCacheEnabled = appCacheEnabled;
    }

    public synchronized void setAppCachePath(String appCachePath) {
        this.appCachePath = appCachePath;
    }

    public synchronized void setBuiltInZoomControls(boolean builtInZoomControls) {
        this.builtInZoomControls = builtInZoomControls;
    }

    public synchronized boolean getBuiltInZoomControls() {
        return builtInZoomControls;
    }

    public synchronized void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public synchronized int getCacheMode() {
        return cacheMode;
    }

    public synchronized void setDatabaseEnabled(boolean databaseEnabled) {
        this.databaseEnabled = databaseEnabled;
    }

    public synchronized void setDatabasePath(String databasePath) {
        this.databasePath = databasePath;
    }

    public synchronized void setDefaultTextEncodingName(String defaultTextEncodingName) {
        this.defaultTextEncodingName = defaultTextEncodingName;
    }

    public synchronized String getDefaultTextEncodingName() {
        return defaultTextEncodingName;
    }

    public synchronized void setDisplayZoomControls(boolean displayZoomControls) {
        this.displayZoomControls = displayZoomControls;
    }

    public synchronized boolean getDisplayZoomControls() {
        return displayZoomControls;
    }

    public synchronized void setDomStorageEnabled(boolean domStorageEnabled) {
        this.domStorageEnabled = domStorageEnabled;
    }

    public synchronized boolean getDomStorageEnabled() {
        return domStorageEnabled;
    }

    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean javaScriptCanOpenWindowsAutomatically) {
        this.javaScriptCanOpenWindowsAutomatically = javaScriptCanOpenWindowsAutomatically;
    }

    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() {
        return javaScriptCanOpenWindowsAutomatically;
    }

    public synchronized void setJavaScriptEnabled(boolean javaScriptEnabled) {
        this.javaScriptEnabled = javaScriptEnabled;
    }

    public synchronized void setLoadWithOverviewMode(boolean loadWithOverviewMode) {
        this.loadWithOverviewMode = loadWithOverviewMode;
    }

    public synchronized void setMediaPlaybackRequiresUserGesture(boolean mediaPlaybackRequiresUserGesture) {
        this.mediaPlaybackRequiresUserGesture = mediaPlaybackRequiresUserGesture;
    }

    public synchronized boolean getMediaPlaybackRequiresUserGesture() {
        return mediaPlaybackRequiresUserGesture;
    }

    public synchronized void setSaveFormData(boolean saveFormData) {
        this.saveFormData = saveFormData;
    }

    public synchronized void setSavePassword(boolean savePassword) {
        this.savePassword = savePassword;
    }

    public synchronized void setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
    }

    public synchronized boolean supportZoom() {
        return supportZoom;
    }

    public synchronized void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
    }

    public synchronized int getTextZoom() {
        return textZoom;
    }

    public synchronized void setUseWideViewPort(boolean useWideViewPort) {
        this.useWideViewPort = useWideViewPort;
    }

    public synchronized boolean getUseWideViewPort() {
        return useWideViewPort;
    }

    public synchronized void setUserAgentString(String userAgentString) {
        this.userAgentString = userAgentString;
    }

    public synchronized String getUserAgentString() {
        return userAgentString;
    }
}
