/*
 * Builds the Uri to open from the configured schema plus caller parameters. For type "eapp",
 * appendEAppParams rewrites the schema's query so the parameters end up inside the encoded page
 * value; for any other type they are appended as ordinary query parameters. When a fallback
 * address is set, it gets the same parameters and is attached to the schema as its fallbackUrl
 * parameter.
 */
package com.alibaba.android.dingtalkbase.models.config;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.SerializationOptions;

public class DynamicConfig implements Serializable {
    public static final String SCHEMA_TYPE_EAPP = "eapp";
    public static final String SCHEMA_TYPE_H5 = "h5";
    /**
     * 配置类型
     */
    @SerializationOptions
    public String type;
    /**
     * 打开的schema地址
     */
    @SerializationOptions
    public String schema;
    /**
     * 无法打开schema时候的备用地址
     */
    @SerializationOptions
    public String fallbackUrl;
    private static final String KEY_PAGE = "page";
    private static final String KEY_FALLBACK_URL = "fallbackUrl";

    /**
     * Rebuilds the schema's whole query string with the parameters folded into page. Returns null
     * when the schema has no query or no page value; getSchema then keeps the original query and
     * adds none of the parameters. Example: query "appId=1&page=pages/a" with {k=v} gives
     * "appId=1&page=pages%2Fa%3Fk%3Dv".
     */
    private String appendEAppParams(android.net.Uri uri, Iterator<Map.Entry<String, String>> entries) {
        if (uri != null && entries != null) {
            Set<String> queryNames = uri.getQueryParameterNames();
            if (queryNames == null || queryNames.size() <= 0) {
                return null;
            }

            String page = uri.getQueryParameter("page");
            if (TextUtils.isEmpty(page)) {
                return null;
            }

            Iterator<String> nameIterator = queryNames.iterator();
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();

            while(nameIterator.hasNext()) {
                String name = nameIterator.next();
                if (!TextUtils.isEmpty(name)) {
                    builder.append(name).append("=");
                    if ("page".equalsIgnoreCase(name)) {
                        // the extra parameters go into the page url, which is then encoded as one value
                        android.net.Uri.Builder pageBuilder = Uri.parse(page).buildUpon();

                        while(entries.hasNext()) {
                            Map.Entry<String, String> entry = entries.next();
                            if (entry != null) {
                                pageBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                            }
                        }

                        try {
                            // URLEncoder escapes /, ? and =, so the page address with its added
                            // parameters stays one query value.
                            builder.append(URLEncoder.encode(pageBuilder.build().toString(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Values come back decoded from getQueryParameter, so they are encoded
                        // again before being appended.
                        String queryValue = uri.getQueryParameter(name);
                        if (queryValue == null) {
                            queryValue = "";
                        }

                        builder.append(Uri.encode(queryValue));
                    }

                    if (nameIterator.hasNext()) {
                        builder.append("&");
                    }
                }
            }

            return builder.toString();
        } else {
            return null;
        }
    }

    public android.net.Uri getSchema(Map<String, String> params) {
        if (!TextUtils.isEmpty(this.schema)) {
            android.net.Uri uri = Uri.parse(this.schema);
            android.net.Uri.Builder builder = uri.buildUpon();
            if (params != null && params.size() > 0 && params.entrySet() != null) {
                Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
                if ("eapp".equals(this.type)) {
                    String query = this.appendEAppParams(uri, entries);
                    if (!TextUtils.isEmpty(query)) {
                        // encodedQuery replaces the whole query and takes the string as already
                        // encoded, so the escapes built above are not encoded twice.
                        builder.encodedQuery(query);
                    }
                } else {
                    // appendQueryParameter encodes each key and value and keeps the schema's
                    // existing query.
                    while(entries.hasNext()) {
                        Map.Entry<String, String> entry = entries.next();
                        if (entry != null) {
                            builder.appendQueryParameter(entry.getKey(), entry.getValue());
                        }
                    }
                }

                if (!TextUtils.isEmpty(this.fallbackUrl)) {
                    android.net.Uri.Builder fallbackBuilder = Uri.parse(this.fallbackUrl).buildUpon();
                    // A fresh iterator is needed because the first one has already been consumed
                    // above.
                    Iterator<Map.Entry<String, String>> fallbackEntries = params.entrySet().iterator();

                    while(fallbackEntries.hasNext()) {
                        Map.Entry<String, String> entry = fallbackEntries.next();
                        if (entry != null) {
                            fallbackBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                        }
                    }

                    // The fallback address, parameters included, is encoded as the value of a
                    // single query parameter.
                    builder.appendQueryParameter("fallbackUrl", fallbackBuilder.build().toString());
                }

                return builder.build();
            } else {
                // Without parameters the parsed schema comes back unchanged, fallback included or
                // not.
                return builder.build();
            }
        } else {
            // An empty or null schema gives null even when a fallback address is set.
            return null;
        }
    }
}
