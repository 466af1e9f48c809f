package unnamed;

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

    @MaybeNull
    public String host;

    @MaybeNull
    public Object payload;

    public boolean fromNetwork;

    public boolean streaming;

    @MaybeNull
    public String contentType;

    /**
     * Never null. The constructor sets Default and the setter takes only non-null values.
     */
    @NeverNull
    public LoadSource policy;

    public boolean ready;

    public boolean completed;

    public boolean aborted;

    public boolean cached;

    @MaybeNull
    public String userAgent;

    public boolean valid;

    @MaybeNull
    public String referer;

    /**
     * Holds two header maps as a pair. It is stored with wildcard types and cast back when read.
     */
    @MaybeNull
    public Pair<? extends Map<String, String>, ? extends Map<String, String>> headers;

    @MaybeNull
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

    @MaybeNull
    public final String getContentType() {
        return this.contentType;
    }

    public final void setContentType(@MaybeNull String contentType) {
        this.contentType = contentType;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @MaybeNull
    public final String getHost() {
        return this.host;
    }

    public final void setHost(@MaybeNull String host) {
        this.host = host;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    @NeverNull
    public final LoadSource getPolicy() {
        return this.policy;
    }

    public final void setPolicy(@NeverNull LoadSource resourceLoadingPolicy) {
        this.policy = resourceLoadingPolicy;
    }

    public final boolean isFromNetwork() {
        return this.fromNetwork;
    }

    public final void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }

    @MaybeNull
    public final Object getPayload() {
        return this.payload;
    }

    public final void setPayload(@MaybeNull Object payload) {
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

    @MaybeNull
    public final String getReferer() {
        return this.referer;
    }

    public final void setReferer(@MaybeNull String referer) {
        this.referer = referer;
    }

    @MaybeNull
    public final Pair<Map<String, String>, Map<String, String>> getHeaders() {
        // The cast is unchecked and is erased at runtime, so it never throws here.
        return (Pair<Map<String, String>, Map<String, String>>) this.headers;
    }

    public final void setHeaders(@MaybeNull Pair<? extends Map<String, String>, ? extends Map<String, String>> headers) {
        this.headers = headers;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    @MaybeNull
    public final String getCookie() {
        return this.cookie;
    }

    public final void setCookie(@MaybeNull String cookie) {
        this.cookie = cookie;
    }

    @MaybeNull
    public final String getUserAgent() {
        return this.userAgent;
    }

    public final void setUserAgent(@MaybeNull String userAgent) {
        this.userAgent = userAgent;
    }

    public final boolean isStreaming() {
        return this.streaming;
    }

    public final void setStreaming(boolean streaming) {
        this.streaming = streaming;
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
