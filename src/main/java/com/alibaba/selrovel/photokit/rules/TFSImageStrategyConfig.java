/*
 * Groups three host names and a bucket name, set through the nested Builder's chained setters.
 * build() passes the builder to the constructor, which copies all four fields across.
 */
package com.alibaba.selrovel.photokit.rules;

public class TFSImageStrategyConfig {

    public String staticHost = "static.media-host.example";

    public String downloadHost = "down.media-host.example";

    public String downloadCdnHost = "down-cdn.media-host.example";

    public String bucket = "ddmedia";

    /**
     * The field initializers run first, but these assignments always replace them. Any value the
     * builder never set therefore ends up null here instead of keeping the default.
     */
    public TFSImageStrategyConfig(Builder builder) {
        this.staticHost = builder.staticHost;
        this.downloadHost = builder.downloadHost;
        this.downloadCdnHost = builder.downloadCdnHost;
        this.bucket = builder.bucket;
    }

    public String getDownloadCdnHost() {
        return downloadCdnHost;
    }

    public String getDownloadHost() {
        return downloadHost;
    }

    public String getBucket() {
        return bucket;
    }

    public String getStaticHost() {
        return staticHost;
    }

    public static class Builder {

        public String staticHost;
        public String downloadHost;
        public String downloadCdnHost;
        public String bucket;

        /**
         * Each setter returns the same builder so calls can be chained before build().
         */
        public Builder setStaticHost(String staticHost) {
            this.staticHost = staticHost;
            return this;
        }

        public Builder setDownloadHost(String downloadHost) {
            this.downloadHost = downloadHost;
            return this;
        }

        public Builder setDownloadCdnHost(String downloadCdnHost) {
            this.downloadCdnHost = downloadCdnHost;
            return this;
        }

        public Builder setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public TFSImageStrategyConfig build() {
            return new TFSImageStrategyConfig(this);
        }
    }

}
