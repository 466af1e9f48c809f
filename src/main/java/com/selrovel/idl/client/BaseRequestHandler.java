/*
 * Base for handlers of one typed RPC call. It holds the request builder, params, response, a
 * per-call key-value context and a chain of before and after filters, and reports each outcome to
 * one process-wide interceptor. onCallStart stores the call arguments. Both caught and onSuccess
 * pass those arguments plus the current builder to the interceptor, so they carry null args if
 * onCallStart has not run first. The result type is read once from the subclass's generic
 * declaration.
 */
package com.selrovel.idl.client;

import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.core.Response2;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.HttpRequest2;
import unnamed.RequestFilter;

public abstract class BaseRequestHandler<T> implements RequestHandler<T> {
    /**
     * setCallStack drops the frames before this index and cuts off the frames from MAX_STACK_INDEX
     * on.
     */
    private static final int TOP_STACK_INDEX = 4;
    private final static int MAX_STACK_INDEX = 50;
    public static final String CODE_CANCEL = "CANCEL";
    private HttpRequest2.Builder request = null;
    private RequestParams requestParams = null;
    private Response2 response = null;
    private final RequestFilterChain filerChain;
    private final Map<String, Object> ctxValues;
    protected Object[] args = null;
    private StackTraceElement[] mCallStack;
    /**
     * Static, so setInterceptor replaces the interceptor for every handler instance at once; while
     * it is null, caught and onSuccess report nothing.
     */
    private static RequestInterceptor2 sIInterceptor;
    private final Type type;

    public BaseRequestHandler() {
        super();
        // Takes the first type argument of the direct superclass, so a subclass must extend with a
        // concrete parameter: a handler declared as extending BaseStreamRequestHandler<Foo> gets
        // Foo. A raw subclass has a plain Class as superclass, and the cast throws
        // ClassCastException.
        this.type = ((ParameterizedType) (getClass().getGenericSuperclass())).getActualTypeArguments()[0];
        filerChain = new RequestFilterChain();
        ctxValues = new HashMap<String, Object>();
    }

    public static void setInterceptor(RequestInterceptor2 interceptor) {
        sIInterceptor = interceptor;
    }

    @Override
    public void addAfterFiler(RequestFilter filter) {
        filerChain.addAfterFilter(filter);
    }

    @Override
    public void addBeforeFiler(RequestFilter filter) {
        filerChain.addBeforeFilter(filter);
    }

    public void addRequestAfterFiler(RequestFilter requestFilter) {
        filerChain.addRequestAfterFilter(requestFilter);
    }

    public void cancel() {
        HttpRequest2.Builder builder = getRequestBuilder();
        if (builder != null) {
            HttpRequest2 request = builder.build();
            if (request != null) {
                // The cancel error reaches the interceptor before the cancel message goes to
                // LWP.send, so it is reported even if sending throws.
                caught(new ResultError(CODE_CANCEL, "RPC cancel"), null);
                builder.putHeader("rpc-msg", "cancel");
                LWP.send(request, null);
            }
        }
    }

    @Override
    public void caught(ResultError error, Throwable e) {
        if (sIInterceptor != null) {
            sIInterceptor.onCaught(getRequestBuilder(), args, error, e);
        }
    }

    @Override
    public Object get(String key) {
        return ctxValues.get(key);
    }

    @Override
    public StackTraceElement[] getCallStack() {
        return mCallStack;
    }

    @Override
    public HttpRequest2.Builder getRequestBuilder() {
        return request;
    }

    @Override
    public RequestFilterChain getRequestFilterChain() {
        return filerChain;
    }

    @Override
    public RequestParams getRequestParams() {
        return requestParams;
    }

    public Response2 getResponse() {
        return response;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public boolean handleRequest(String data) {
        // Returns true for any data, including null.
        return true;
    }

    @Override
    public void onCallStart(Object service, Method method, Object[] params, String module) {
        this.args = params;
    }

    @Override
    public void onInvoke(Runnable requestTask) {
        // Runs the task on the calling thread; a null task is ignored.
        if (requestTask != null) {
            requestTask.run();
        }
    }

    @Override
    public void onSuccess(T result) {
        if (sIInterceptor != null) {
            sIInterceptor.onSuccess(getRequestBuilder(), args, result);
        }
    }

    @Override
    public void put(String key, Object value) {
        ctxValues.put(key, value);
    }

    @Override
    public void removeAfterFiler(RequestFilter filter) {
        filerChain.removeAfterFilter(filter);
    }

    @Override
    public void removeBeforeFiler(RequestFilter filter) {
        filerChain.removeBeforeFilter(filter);
    }

    public void removeRequestAfterFiler(RequestFilter requestFilter) {
        filerChain.removeRequestAfterFilter(requestFilter);
    }

    @Override
    public void setCallStack(StackTraceElement[] stack) {
        // Example: a 60-frame stack keeps frames 4 to 49 (46 frames), and a 10-frame stack keeps
        // frames 4 to 9. A null stack, or one of 4 or fewer frames, leaves the previous value in
        // place.
        if (stack != null && stack.length > TOP_STACK_INDEX) {
            mCallStack = Arrays.copyOfRange(stack, TOP_STACK_INDEX, Math.min(stack.length, MAX_STACK_INDEX));
        }
    }

    @Override
    public void setRequestBuilder(HttpRequest2.Builder request) {
        this.request = request;
    }

    @Override
    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setResponse(Response2 response) {
        this.response = response;
    }

    public interface RequestInterceptor2 {
        void onCaught(HttpRequest2.Builder request, Object[] args, ResultError error, Throwable e);

        void onSuccess(HttpRequest2.Builder request, Object[] args, Object result);
    }
}
