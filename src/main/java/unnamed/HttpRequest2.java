/*
 * Request message whose payload is the URL, carrying headers, a body, a timeout of 20 seconds by
 * default, a retry count and timing fields filled in by whoever sends it. The static create
 * methods generate a new MessageResource id when none is given, while the plain constructors leave
 * it null; ensureMid fills in a missing id and mirrors it into the mid header. The nested Builder
 * mutates one request in place and adds the collected cache-header names on build. copy clones the
 * request and detaches its header map and body from the source.
 */
package unnamed;

import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 请求实体类
 */
public final class HttpRequest2 extends ProtocolMessage<String, Response2> implements Cloneable {

    /**
     * 请求参数
     */
    public long timeoutMillis = 20 * 1000;
    /**
     * All timing fields start at 0; setStartTimeIfUnset treats any value of 0 or below as not yet
     * set.
     */
    public long startTimeMillis = 0;
    public long endTimeMillis = 0;

    public long parseTimeMillis = 0;

    public long sendTimeMillis = 0;
    public long netTimeMillis = 0;
    public long totalTimeMillis = 0;

    /**
     * 当前重试次数，默认-1表示未开始重试
     */
    public int retryCount = -1;

    public HttpRequest2(String url) {
        // No id is assigned here; ensureMid or setSession can add one later.
        super(url, null);
    }

    public HttpRequest2(String url, MessageResource session) {
        super(url, session);
    }

    public HttpRequest2(String url, MessageResource session, int timeoutMillis) {
        super(url, session);
        this.timeoutMillis = timeoutMillis;
    }

    public HttpRequest2(String url, int timeoutMillis) {
        super(url, null);
        this.timeoutMillis = timeoutMillis;
    }

    public static HttpRequest2 create(String url) {
        return new HttpRequest2(url, MessageResource.generate());
    }

    public static HttpRequest2 create(String url, int timeoutMillis) {
        return new HttpRequest2(url, MessageResource.generate(), timeoutMillis);
    }

    public static HttpRequest2 create(String url, MessageResource session) {
        return new HttpRequest2(url, session);
    }

    public static HttpRequest2 create(String url, MessageResource session, int timeoutMillis) {
        return new HttpRequest2(url, session, timeoutMillis);
    }

    public static Builder builder(String url) {
        return new Builder(url);
    }

    public static Builder builderWithSession(String url) {
        return new Builder(url, MessageResource.generate());
    }

    /**
     * Passes null through; otherwise keeps an existing id or generates one, and always writes its
     * string form under the mid header with setHeader.
     */
    public static HttpRequest2 ensureMid(HttpRequest2 request) {
        if (request == null) {
            return null;
        }
        MessageResource session = request.getMessageId();
        if (session == null) {
            session = MessageResource.generate();
            request.setMessageId(session);
        }
        request.setHeader("mid", session.toString());
        return request;
    }


    /*****************************************************************
     * READ AND WRITE METHODS IMPLEMENTATION
     ******************************************************************/

    public void setTimeoutMillis(long t) {
        this.timeoutMillis = t;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStartTimeIfUnset(long v) {
        // First positive value wins: after 1000 a later 2000 is ignored, but while the field is
        // still 0 or below any value, even 0, is stored.
        if (this.startTimeMillis <= 0)
            this.startTimeMillis = v;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setEndTimeMillis(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public long getSendTimeMillis() {
        return sendTimeMillis;
    }

    public void setSendTimeMillis(long sendTimeMillis) {
        this.sendTimeMillis = sendTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public void setSession(MessageResource session) {
        // Same as setMessageId; the session object is the message id.
        this.setMessageId(session);
    }

    public String getUrl() {
        return this.payload;
    }

    public void addHeader2(String name, String value) {
        addHeader(name, value);
    }

    public void setTotalTimeMillis(long time) {
        this.totalTimeMillis = time;
    }

    public void setNetTimeMillis(long time) {
        this.netTimeMillis = time;
    }

    public void setParseTimeMillis(long time) {
        this.parseTimeMillis = time;
    }

    public String getHeader3(String name) {
        return getHeader(name);
    }

    public long getNetTimeMillis() {
        return this.netTimeMillis;
    }

    public long getTotalTimeMillis() {
        return this.totalTimeMillis;
    }

    public long getParseTimeMillis() {
        return this.parseTimeMillis;
    }

    /**
     * Builder模式构建期望的Request
     */
    public static final class Builder {

        /**
         * build returns this same object, so builder calls made after build still change the
         * returned request.
         */
        public HttpRequest2 request;

        /**
         *  需要缓存的header名
         */
        public Set<String> cacheHeaderNames = null;

        public Builder(String url) {
            request = new HttpRequest2(url);
        }

        public Builder(String url, MessageResource session) {
            request = new HttpRequest2(url, session);
        }

        public <T> void setOption(NamedKey<T> key, T value) {
            // The value is stored through the request's attr holder for that typed key.
            request.attr(key).set(value);
        }

        public Builder setHeaderValue(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public Builder addHeader(String name, String value, boolean isCache) {
            // A null value or the reserved name cache-header is dropped entirely, cache flag
            // included, which leaves that header under build's control.
            if (value != null && !"cache-header".equals(name)) {
                request.addHeader(name, value);
                if (isCache) {
                    if (cacheHeaderNames == null) {
                        cacheHeaderNames = new HashSet<String>();
                    }
                    cacheHeaderNames.add(name);
                }
            }
            return this;
        }

        public List<String> getHeaderValues(String name) {
            return request.getHeaderValues(name);
        }

        public Builder putHeader(String key, String value) {
            request.setHeader(key, value);
            return this;
        }

        public Builder setBody(byte[] body) {
            request.body = body;
            return this;
        }

        public Builder setMethod(String method) {
            request.removeHeader(method);
            return this;
        }

        public Builder setTimeoutMillis(long t) {
            request.setTimeoutMillis(t);
            return this;
        }

        public HttpRequest2 build() {
            // Skipped when no header was marked for caching; otherwise names are joined with
            // single spaces, e.g. a and b give "a b" in HashSet iteration order.
            if (cacheHeaderNames != null && !cacheHeaderNames.isEmpty()) {
                String cacheHeader = StringUtils.join(cacheHeaderNames.iterator(), ' ');
                request.addHeader("cache-header", cacheHeader);
            }
            return request;
        }

        public String getUrl() {
            return request.getUrl();
        }

        public void setUrl(String url) {
            // Null, empty or whitespace-only URLs are ignored and the old URL stays.
            if (url != null && !"".equals(url.trim())) {
                request.payload = url;
            }
        }
    }

    public HttpRequest2 copy() {
        HttpRequest2 newReq;
        try {
            // clone copies every field by reference; on CloneNotSupportedException the trace is
            // printed and null is returned.
            newReq = (HttpRequest2) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            newReq = null;
        }

        if (newReq != null) {
            newReq.payload = this.payload;
            newReq.messageId = this.messageId;
            newReq.transId = this.transId;

            if (this.headers != null && !this.headers.isEmpty()) {
                // A new map detaches header keys from the source, but the List values are still
                // shared; a null or empty map stays the same reference clone copied.
                newReq.headers = new HashMap<String, List<String>>(this.headers.size());
                newReq.headers.putAll(this.headers);
            }
            if (this.body != null && this.body.length > 0) {
                // Non-empty bodies get their own array; an empty array stays shared.
                newReq.body = Arrays.copyOf(this.body, this.body.length);
            }
        }

        return newReq;
    }

    @Override
    public String getMessageIdString() {
        return super.getMessageIdString();
    }


    public static interface ProgressListener {
        public void onProgress(int fileLength, int loadedLength);
    }
}
