package com.alibaba.android.dingtalkbase.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Set;

import android.annotation.NonNull;

/**
 * This is a help class for using the miniapp-sdk.
 */
public class MiniAppUtils {
    // create a miniapp url builder
    // give your homePageUrl and a homePath
    public static MiniAppUrlBuilder createUrlBuilder(String homePageUrl, String homePath) {
        return new MiniAppUrlBuilder(homePageUrl, homePath);
    }


    public static class MiniAppUrlBuilder {
        // the page path you want to start
        public String pagePath;
        // the homePage
        public String baseUrl;

        /**
         * Each flag stays true until a "?" has been written into its part. The next parameter then
         * starts with "?" when true and "&" when false.
         */
        public boolean pathQueryPending = true;
        public boolean pageQueryPending = true;

        public MiniAppUrlBuilder(@NonNull String baseUrl, @NonNull String pagePath) {
            this.baseUrl = baseUrl;
            this.pagePath = pagePath;

            // A base URL that already has query parameters gets "&" before the next parameter.
            this.pageQueryPending = hasNoQueryParams();

            // Only a literal "?" in the page path is checked.
            this.pathQueryPending = this.pagePath.contains("?") ? false : true;
        }

        /**
         * append some params for background home url
         */
        public MiniAppUrlBuilder appendBaseParam(String key, String value) {
            // An empty key is ignored. Key and value are appended as given.
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            baseUrl = StringUtils.concat2(baseUrl, pageQueryPending ? "?" : "&", key, "=", value);
            pageQueryPending = false;
            return this;
        }

        /**
         * append some params for page path
         */
        public MiniAppUrlBuilder appendPageParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            pagePath = StringUtils.concat2(pagePath, pathQueryPending ? "?" : "&", key, "=", value);
            pathQueryPending = false;
            return this;
        }

        /**
         * build the miniapp url which can start the miniapp directly
         */
        public String build() {
            // The whole page path, query included, becomes one encoded "page" value. Base
            // "h/index.html" with path "pages/a?x=1" gives "h/index.html?page=pages%2Fa%3Fx%3D1".
            return StringUtils.concat2(baseUrl, pageQueryPending ? "?" : "&", "page=",
                    URLEncoder.encode(pagePath));
        }

        /**
         * True when the base URL has no query parameter names.
         */
        public final boolean hasNoQueryParams() {
            Set<String> queryNames = Uri.parse(baseUrl).getQueryParameterNames();

            boolean hasQueryPara = true;
            if (queryNames == null || queryNames.size() <= 0) {
                hasQueryPara = false;
            }
            return hasQueryPara ? false : true;
        }
    }
}
