/*
 * Holds the fields of one mtop request, each bound to a fixed JSON key, and turns an instance into
 * a JSON string using the Gson instance taken from the shared service context. The conversion
 * never throws: null input or any failure yields null.
 */
package com.alibaba.android.dingtalkbase.rpcoverlwp;

import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.GsonProxy;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.JsonObject;

import java.io.Serializable;

import unnamed.SerializationOptions;
import unnamed.ServiceLocator3;

public class MTopReqObject implements Serializable {
    private static final long serialVersionUID = 2131436030020393025L;

    @JSONField(name = "api")
    @SerializationOptions
    public String api;

    @JSONField(name = "mtopDomain")
    @SerializationOptions
    public String mtopDomain;

    @JSONField(name = "v")
    @SerializationOptions
    public String v;

    /**
     * param and headers are kept as Gson JsonObject trees, so they serialize as nested JSON
     * objects rather than as quoted strings.
     */
    @JSONField(name = "param")
    @SerializationOptions
    public JsonObject param;

    @JSONField(name = "headers")
    @SerializationOptions
    public JsonObject headers;

    @JSONField(name = "sid")
    @SerializationOptions
    public String sid;

    @JSONField(name = "type")
    @SerializationOptions
    public String type;

    /**
     * 将MTopReqObject转换为Json字符串
     */
    public static String toJson(MTopReqObject object) {
        if (object == null) {
            return null;
        }
        // Any exception from the locator, the context or serialization is traced under the mtop
        // tag and becomes a null return, so callers get null for both failure and null input.
        try {
            return GsonProxy.toJsonStringWithGson(ServiceLocator3.getInstance().getDDContext().getGson(), object);
        } catch (Exception e) {
            TraceUtils.trace("mtop", null, BaseCoreStringUtils.concat("MTopReqObject toJson failed, error=", e.getMessage()));
            return null;
        }
    }
}
