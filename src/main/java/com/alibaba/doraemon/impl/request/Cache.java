package com.alibaba.doraemon.impl.request;

/**
 * The HTTP cache's view of a stored response, which a request carries for revalidation.
 */
public interface Cache {

    /**
     * A stored response's validators and lifetimes: its ETag and server date (sent back as
     * If-None-Match / If-Modified-Since), the time it expires (ttl) and the time after which it
     * should be refreshed (softTtl), both in milliseconds since the epoch.
     */
    class Entry {
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
