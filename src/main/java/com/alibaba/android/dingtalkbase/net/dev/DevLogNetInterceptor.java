/*
 * Keeps an in-memory history of network traffic for developer screens. It receives RPC success and
 * failure callbacks and pushed events as a ServiceCallback. onSuccess and onFailure pass each call
 * to recordRpcSuccess or recordRpcError, which build a NetRpcDetailDO with buildRpcDetail from the
 * request builder, arguments and response, then store it with addRpcDetail. onEvent stores each
 * pushed event as a NetPushDetailDO holding the JSON form of its payload. Both histories are
 * CopyOnWriteArrayLists created on first use, trimmed to the newest MAX_LOG_COUNT entries, and
 * read by the history activities through getRpcDetails and getPushDetails on the shared
 * getInstance object.
 */
package com.alibaba.android.dingtalkbase.net.dev;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.net.dev.model.NetPushDetailDO;
import com.alibaba.android.dingtalkbase.net.dev.model.NetRpcDetailDO;
import com.alibaba.android.dingtalkbase.utils.ReflectionUtils;
import com.alibaba.fastjson.JSON;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Response2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AttributeKeys;
import unnamed.HttpRequest2;
import unnamed.ServiceCallback;
import unnamed.ValueCallback3;

public class DevLogNetInterceptor implements ServiceCallback {

    public static final String TAG = "DevLogNetInterceptor";

    public static final String REQUEST_FIELD_NAME = "request";

    /**
     * Shared instance created lazily; it is volatile so the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    public volatile static DevLogNetInterceptor INSTANCE;

    /**
     * Both lists start null and are created on first write or first read; trimming replaces the
     * field with a new list instead of shrinking the old one.
     */
    public CopyOnWriteArrayList<NetRpcDetailDO> rpcDetails;
    public CopyOnWriteArrayList<NetPushDetailDO> pushDetails;

    /**
     * Upper bound on each history list; entries beyond it are dropped from the oldest end.
     */
    public static final int MAX_LOG_COUNT = 100;

    public static DevLogNetInterceptor getInstance() {

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (INSTANCE == null) {
            synchronized (DevLogNetInterceptor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DevLogNetInterceptor();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public synchronized void onEvent(String s, Object o) {
        // Events with a null or empty key are ignored; the method is synchronized so the lazy
        // creation, append and trim run as one step against other event callbacks.
        if (!TextUtils.isEmpty(s)) {
            CopyOnWriteArrayList<NetPushDetailDO> list = pushDetails;
            if (pushDetails == null) {
                list = pushDetails = new CopyOnWriteArrayList<>();
            }

            list.add(new NetPushDetailDO(s, JSON.toJSONString(o)));
            // Number of entries above the cap, e.g. with 101 entries count is 1 and subList(1,
            // 101) keeps the newest 100; after trimming, the field points to a new list object.
            int count = pushDetails.size() - MAX_LOG_COUNT;
            if (count > 0) {
                pushDetails = new CopyOnWriteArrayList<>(pushDetails.subList(count, pushDetails.size()));
            }
        }
    }

    @Override
    public void onFailure(HttpRequest2.Builder builder, Object[] objects, ResultError resultError, Throwable throwable) {
        // Without a builder there is no URL or request to record, so the failure is not logged.
        if (builder == null) {
            return;
        }
        recordRpcError(builder.getUrl(), builder, objects, resultError, throwable);
    }

    @Override
    public void onSuccess(HttpRequest2.Builder builder, Object[] objects, Object o) {
        if (builder == null) {
            return;
        }
        recordRpcSuccess(builder.getUrl(), builder, objects, o);
    }

    //---------------------------------------------------------------------------------------------

    /**
     * Get header map
     *
     * @param requestContext request2
     */
    public final Map<String, List<String>> getHeaders(HttpRequest2 requestContext) {
        // Returns null for a null request, which leaves the detail's headers unset.
        Map<String, List<String>> headers = null;
        if (requestContext != null) {
            headers = requestContext.headers;
        }
        return headers;
    }

    /**
     * NetRpcDetailDO build
     *
     * @param url request url
     * @param builder request builder
     * @param args call arguments
     * @param response response object
     *
     * @return NetRpcDetailDO
     */
    public final NetRpcDetailDO buildRpcDetail(String url, HttpRequest2.Builder builder, Object[] args, Object response) {
        NetRpcDetailDO detail = new NetRpcDetailDO();
        detail.url = url;
        HttpRequest2 requestObj = getRequestFromCall(builder);
        Map<String, List<String>> headers = getHeaders(requestObj);

        try {
            // When an argument array exists, every element except the last is serialized as one
            // JSON array, e.g. three arguments give a two-element array; with zero or one argument
            // the request stays null.
            if (args != null) { //有入参
                if (args.length > 1) {
                    detail.request = JSON.toJSONString(Arrays.copyOfRange(args, 0, args.length - 1));
                }
            } else { // 无入参，直接读 body
                String body = readRequestBody(requestObj);
                detail.request = body;
            }

            if (headers != null) {
                detail.headers = JSON.toJSONString(headers);
            }
            if (response != null) {
                detail.response = JSON.toJSONString(response);
            }

            // requestObj is null when the builder's request field could not be read; the exception
            // this raises, like any serialization error, is swallowed below, so the detail comes
            // back with only the fields filled before it.
            StackTraceElement[] callStack = requestObj.attr(AttributeKeys.CALL_STACK).get();
            if (callStack != null && callStack.length > 0) {
                detail.callStack = callStack;
            }

            ValueCallback3<Response2> handler = requestObj.handler;
            if (handler != null){
                // Stores the handler's class name for display; getCanonicalName returns null for
                // anonymous or local classes, leaving replyType null.
                detail.replyType = handler.getClass().getCanonicalName();
            }

        } catch (Throwable throwable) {
        }
        return detail;
    }

    /**
     * 获取 HttpRequest2
     *
     * @return HttpRequest2
     */
    public final HttpRequest2 getRequestFromCall(HttpRequest2.Builder builder) {
        HttpRequest2 result = null;
        if (builder != null) {
            // Reads the builder's request field by reflection; the result stays null if the field
            // yields nothing or holds a value that is not an HttpRequest2.
            Object obj = ReflectionUtils.getFieldValue(HttpRequest2.Builder.class, REQUEST_FIELD_NAME, builder);
            if (obj instanceof HttpRequest2) {
                result = (HttpRequest2)obj;
            }
        }

        return result;
    }

    /**
     * Read request body from HttpRequest2
     *
     * @param requestObj HttpRequest2
     *
     * @return bodyString
     */
    public final String readRequestBody(HttpRequest2 requestObj) {
        if (requestObj == null) {
            return null;
        }
        String body = null;
        byte[] content = requestObj.body;
        // A null or empty body yields null rather than an empty string.
        if (content != null && content.length > 0) {
            try {
                body = new String(content, "utf-8");
            } catch (Throwable throwable) {
                return null;
            }
        }
        return body;
    }

    /**
     * 获取下行消息集合
     *
     * @return CopyOnWriteArrayList<NetPushDetailDO>
     */
    public CopyOnWriteArrayList<NetPushDetailDO> getPushDetails() {
        if (pushDetails == null) {
            pushDetails = new CopyOnWriteArrayList<>();
        }

        return pushDetails;
    }

    /**
     * 获取RPC请求历史记录
     *
     * @return CopyOnWriteArrayList<NetRpcDetailDO>
     */
    public CopyOnWriteArrayList<NetRpcDetailDO> getRpcDetails() {
        if (rpcDetails == null) {
            rpcDetails = new CopyOnWriteArrayList<>();
        }
        return rpcDetails;
    }

    /**
     * 保存NetRpcDetailDO
     *
     * @param detail NetRpcDetailDO
     */
    public final synchronized void addRpcDetail(NetRpcDetailDO detail) {
        if (detail == null) {
            return;
        }
        // An entry with no URL, request or response has nothing to show, so it is not stored.
        if (TextUtils.isEmpty(detail.url) && TextUtils.isEmpty(detail.request) && TextUtils.isEmpty(detail.response)) {
            //url、request、response都为空时不计入
            return;
        }
        CopyOnWriteArrayList<NetRpcDetailDO> list = rpcDetails;
        if (rpcDetails == null) {
            list = rpcDetails = new CopyOnWriteArrayList<>();
        }

        // Same cap and trim as onEvent: the newest MAX_LOG_COUNT entries survive and the field is
        // swapped for the trimmed copy.
        list.add(detail);
        int count = rpcDetails.size() - MAX_LOG_COUNT;
        if (count > 0) {
            rpcDetails = new CopyOnWriteArrayList<>(rpcDetails.subList(count, rpcDetails.size()));
        }
    }

    /**
     * RPC请求失败回调处理
     *
     * @param url request url
     * @param builder request builder
     * @param response error result
     */
    public final void recordRpcError(String url, HttpRequest2.Builder builder, Object[] args, ResultError response, Throwable throwable) {
        // The ResultError is serialized in the response slot, so failed calls show the error
        // payload where a successful call shows its result.
        NetRpcDetailDO detail = buildRpcDetail(url, builder, args, response);
        detail.result = false;
        detail.throwable = throwable;
        addRpcDetail(detail);
    }

    /**
     * RPC请求成功回调处理
     *
     * @param url request url
     * @param builder request builder
     * @param response response object
     */
    public final void recordRpcSuccess(String url, HttpRequest2.Builder builder, Object[] args, Object response) {
        NetRpcDetailDO detail = buildRpcDetail(url, builder, args, response);
        detail.result = true;
        addRpcDetail(detail);
    }
}
