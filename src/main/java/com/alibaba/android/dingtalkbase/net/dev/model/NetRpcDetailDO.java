package com.alibaba.android.dingtalkbase.net.dev.model;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An RPC call in the developer network log: its URL, the request, headers and response as JSON,
 * whether it succeeded, the call stack that made it and the reply handler's type.
 */
public class NetRpcDetailDO extends BaseNetDO {

    public String url;

    public String request;

    public String headers;

    public String response;

    public StackTraceElement[] callStack;

    public String replyType;

    public boolean result;

    public Throwable throwable;

    @Override
    public String getKey() {
        return url;
    }

    /** The whole entry as one JSON object, for copying from the detail screen. */
    public String toJsonString() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("url", url);
        json.put("result", result);
        json.put("request", request);
        json.put("headers", headers);
        json.put("response", response);
        json.put("replyType", replyType);
        if (callStack != null) {
            json.put("callStack", Arrays.toString(callStack));
        }
        if (throwable != null) {
            json.put("throwable", String.valueOf(throwable));
        }
        return JSON.toJSONString(json);
    }
}
