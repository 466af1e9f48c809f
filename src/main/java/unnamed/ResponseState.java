package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Map;

import kotlin.Pair;

/**
 * Mutable holder of one response's flags and metadata. All fields are public, so the accessors
 * perform no checks.
 */
public final class ResponseState {

    /**
     * The only final field, fixed at construction.
     */
    public final long timestamp;

    @Nullable
    public String host;

    @Nullable
    public Object payload;

    public boolean fromNetwork;

    public boolean streaming;

    @Nullable
    public String contentType;

    /**
     * Never null. The constructor sets Default and the setter takes only non-null values.
     */
    @NonNull
    public LoadSource policy;

    public boolean ready;

    public boolean completed;

    public boolean aborted;

    public boolean cached;

    @Nullable
    public String userAgent;

    public boolean valid;

    @Nullable
    public String referer;

    /**
     * Holds two header maps as a pair. It is stored with wildcard types and cast back when read.
     */
    @Nullable
    public Pair<? extends Map<String, String>, ? extends Map<String, String>> headers;

    @Nullable
    public String cookie;

    public boolean redirected;

    public boolean allowed;

    public final boolean isAllowed() {
        return this.allowed;
    }

    public final void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public final boolean isCached() {
        return this.cached;
    }

    public final void setCached(boolean cached) {
        this.cached = cached;
    }

    @Nullable
    public final String getContentType() {
        return this.contentType;
    }

    public final void setContentType(@Nullable String contentType) {
        this.contentType = contentType;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Nullable
    public final String getHost() {
        return this.host;
    }

    public final void setHost(@Nullable String host) {
        this.host = host;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    @NonNull
    public final LoadSource getPolicy() {
        return this.policy;
    }

    public final void setPolicy(@NonNull LoadSource resourceLoadingPolicy) {
        this.policy = resourceLoadingPolicy;
    }

    public final boolean isFromNetwork() {
        return this.fromNetwork;
    }

    public final void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }

    @Nullable
    public final Object getPayload() {
        return this.payload;
    }

    public final void setPayload(@Nullable Object payload) {
        this.payload = payload;
    }

    public final boolean isAborted() {
        return this.aborted;
    }

    public final void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    public final boolean isRedirected() {
        return this.redirected;
    }

    public final void setRedirected(boolean redirected) {
        this.redirected = redirected;
    }

    @Nullable
    public final String getReferer() {
        return this.referer;
    }

    public final void setReferer(@Nullable String referer) {
        this.referer = referer;
    }

    @Nullable
    public final Pair<Map<String, String>, Map<String, String>> getHeaders() {
        // The cast is unchecked and is erased at runtime, so it never throws here.
        return (Pair<Map<String, String>, Map<String, String>>) this.headers;
    }

    public final void setHeaders(@Nullable Pair<? extends Map<String, String>, ? extends Map<String, String>> headers) {
        this.headers = headers;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    @Nullable
    public final String getCookie() {
        return this.cookie;
    }

    public final void setCookie(@Nullable String cookie) {
        this.cookie = cookie;
    }

    @Nullable
    public final String getUserAgent() {
        return this.userAgent;
    }

    public final void setUserAgent(@Nullable String userAgent) {
        this.userAgent = userAgent;
    }

    public final boolean isStreaming() {
        return this.streaming;
    }

    public final void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }

    /**
     * The photo browser v2's state of this page's picture (BrowserViewModel sets it; it was the
     * view model's MediaContext). Setting it also moves what StateConverter reads: the policy (the
     * picture shown: the big one while it or the original loads or after the original failed, the
     * thumbnail while the big one loads or after it failed, the photo's own url for an encrypted
     * picture) and ready (the original is shown, so no "view original" button).
     */
    @Nullable
    private ImageState imageState;

    /** Save the original once it has loaded (the user asked to save while it loaded). */
    public boolean saveAfterLoad;

    /** Rebuild the page's states once the picture has loaded. */
    public boolean needPostProcess;

    public boolean encrypted;

    @Nullable
    public String encryptImageType;

    public boolean spaceSupported;

    /** The original was shown straight from the image cache. */
    public boolean originFromCache;

    /** The photo's id (the page key this state was made for). */
    public final long getId() {
        return this.timestamp;
    }

    @Nullable
    public final ImageState getImageState() {
        return this.imageState;
    }

    public final void setImageState(@Nullable ImageState state) {
        this.imageState = state;
        if (state instanceof ImageState.OriginLoaded) {
            this.policy = LoadSource.Origin.INSTANCE;
        } else if (state instanceof ImageState.BigLoaded || state instanceof ImageState.OriginLoading
                || state instanceof ImageState.OriginError) {
            this.policy = LoadSource.Big.INSTANCE;
        } else if (state instanceof ImageState.BigLoading || state instanceof ImageState.BigError) {
            this.policy = LoadSource.Small.INSTANCE;
        } else if (state instanceof ImageState.Encrypted) {
            this.policy = LoadSource.Url.INSTANCE;
        } else if (state != null) {
            this.policy = LoadSource.Unknown.INSTANCE;
        }
        this.ready = state instanceof ImageState.OriginLoaded;
    }

    public final void updateImageState(@Nullable ImageState state) {
        setImageState(state);
    }

    /** Whether the page may show its original: the view model's name for valid. */
    public final boolean getOriginAllowed() {
        return this.valid;
    }

    public final void setOriginAllowed(boolean originAllowed) {
        this.valid = originAllowed;
    }

    /**
     * New instances start with policy Default and valid true. Every other boolean starts false and
     * every other reference starts null.
     */
    public ResponseState(long timestamp) {
        this.timestamp = timestamp;
        this.policy = LoadSource.Default.INSTANCE;
        this.valid = true;
    }
}
