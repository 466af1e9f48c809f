/*
 * Parses the client configuration, made of a publish section and a client section, from JSON. load
 * reads the bundled mcs_config.json asset and keeps its text in a static cache. parse and fromJson
 * return null for empty or malformed input rather than throwing. merge overlays another config
 * onto this one.
 */
package com.alibaba.android.mozisdk.conf.config;

import android.content.Context;

import com.alibaba.android.mozisdk.utils.IOUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class McsClientConfig {
    public PublishConfig publishConfig;
    public ClientConfig clientConfig;
    public static String cachedConfigJson;

    public McsClientConfig() {
    }

    public static McsClientConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else {
            McsClientConfig config = new McsClientConfig();
            config.publishConfig = PublishConfig.resolve(jsonObject.getJSONObject("publishConfig"));
            config.clientConfig = ClientConfig.resolve(jsonObject.getJSONObject("clientConfig"));
            return config;
        }
    }

    /**
     * Any parsing failure is swallowed and yields null.
     */
    public static McsClientConfig parse(String json) {
        if (StringUtil.isEmptyString(json)) {
            return null;
        } else {
            try {
                return fromJson(JSON.parseObject(json));
            } catch (Throwable e) {
                return null;
            }
        }
    }

    /**
     * publishConfig is merged field by field, but a non-null clientConfig from other replaces this
     * one outright. When this object has no publishConfig, it takes other's object itself, so both
     * then share that instance.
     */
    public void merge(McsClientConfig other) {
        if (other != null) {
            if (other.publishConfig != null) {
                if (this.publishConfig == null) {
                    this.publishConfig = other.publishConfig;
                } else {
                    PublishConfig.merge(this.publishConfig, other.publishConfig);
                }
            }

            if (other.clientConfig != null) {
                this.clientConfig = other.clientConfig;
            }

        }
    }

    /**
     * The asset is read only while the cached text is empty. Each call still parses the cached
     * text into a new object.
     */
    public static synchronized McsClientConfig load(Context context) {
        if (StringUtil.isEmptyString(cachedConfigJson) && context != null) {
            cachedConfigJson = IOUtil.readAsset(context.getAssets(), "mcs_config.json");
        }

        return parse(cachedConfigJson);
    }
}
