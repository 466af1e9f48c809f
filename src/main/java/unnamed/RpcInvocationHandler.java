/*
 * Turns calls on a dynamic proxy into remote requests. invoke requires a RequestHandler as the
 * last argument and builds a request keyed by buildServiceKey. The request runs through the
 * handler's filter chain, the remaining arguments are serialized into its body, and the result is
 * passed to the RpcService. The handler controls when and where this work runs through onInvoke.
 * Replies come back through RpcResponseCallback, which deserializes the bytes with a protocol
 * chosen from the request params. Failures inside the task and during reply handling are reported
 * through handler.caught, and the proxy method itself returns null.
 */
package unnamed;

import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.client.RequestParams;
import com.selrovel.idl.client.RpcService;
import com.selrovel.idl.service.ResultError;
import com.selrovel.idl.service.ServiceKeyUtil;
import com.selrovel.protocol.util.AndroidUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class RpcInvocationHandler implements InvocationHandler {

    /**
     * Only whether this is null matters: when set, buildServiceKey adds the adaptor suffix
     * segment, but the text of serviceName itself is never appended.
     */
    public String serviceName;

    public String group;

    /**
     * 接口别名
     */
    public String alias;

    public RpcService service;

    /**
     * Protocol keys passed to StrategyRegistry.select. The "dt" request header or requestParams.a
     * decides which one is used.
     */
    public static final String PROTOBUF_TYPE = "p";

    public static final String JSON_TYPE = "j";

    /**
     * Appended, followed by ServiceKeyUtil.b, after the key prefix whenever serviceName is set. It
     * is a non-final static, so changing it alters keys for every handler.
     */
    public static String adaptorSuffix = "Adaptor";

    public RpcInvocationHandler(String serviceName, String alias, String group, RpcService service) {
        this.serviceName = serviceName;
        this.group = group;
        this.alias = alias;
        this.service = service;
    }

    public static String methodKey(RpcInvocationHandler h, Method m) {
        return h.buildServiceKey(m);
    }

    public static HttpRequest2.Builder attachParams(RpcInvocationHandler h,
                                                    HttpRequest2.Builder request, Object[] args)
        throws Exception {

        return h.encodeArguments(request, args);
    }

    /**
     * Static bridge the anonymous task in invoke uses to reach dispatch.
     */
    public static void dispatchFrom(RpcInvocationHandler h, String route, byte[] body, RequestParams requestParams,
                                 RpcResponseCallback callback) {
        h.dispatch(route, body, requestParams, callback);
    }


    public final void dispatch(String route, byte[] body, RequestParams requestParams, RpcResponseCallback callback) {
        this.service.request(route, body, requestParams, callback);
    }

    /**
     * Returns 0, false or "" for int, boolean and String return types, and null otherwise. invoke
     * uses it for every method declared by Object, so hashCode, equals and toString on the proxy
     * yield 0, false and "".
     */
    public final Object defaultReturnValue(Method method) {
        if (method != null) {
            Class type = method.getReturnType();
            if (type == int.class) {
                return 0;
            } else if (type == boolean.class) {
                return false;
            } else if (type == String.class) {
                return "";
            }
        }
        return null;
    }

    /**
     * Builds the key from prefix ServiceKeyUtil.a, then adaptorSuffix plus separator b if
     * serviceName is set, then the alias or the encoded simple name of the declaring interface,
     * then separator b and the method name. A Tag2 annotation value replaces the method name. For
     * example, with serviceName set, no alias, and method foo on interface Bar tagged "bar2", the
     * key is a + "Adaptor" + b + e("Bar") + b + "bar2".
     */
    public final String buildServiceKey(Method method) {
        String className = ServiceKeyUtil.e(method.getDeclaringClass().getSimpleName());

        StringBuilder builder = new StringBuilder(ServiceKeyUtil.a);
        if (serviceName != null) {
            builder.append(adaptorSuffix).append(ServiceKeyUtil.b);
        }
        if (this.alias != null) {
            builder.append(alias);
        } else {
            builder.append(className);
        }
        builder.append(ServiceKeyUtil.b);

        String methodName = method.getName();
        Tag2 tag2 = method.getAnnotation(Tag2.class);
        if (tag2 != null) {
            methodName = tag2.value();
        }
        builder.append(methodName);
        return builder.toString();
    }

    /**
     * Carries the raw byte reply back to the caller's RequestHandler; requestParams is kept to
     * choose the deserialization format.
     */
    public static class RpcResponseCallback implements ResultCallback10<byte[]> {

        public RequestHandler<Object>  handler;

        public RequestParams requestParams;

        public RpcResponseCallback(RequestParams requestParams, RequestHandler<Object> handler) {
            this.handler = handler;
            this.requestParams = requestParams;
        }

        @Override
        public void onError(ResultError error) {
            handler.caught(error, null);
        }

        @Override
        public void onSuccess(Map<String,String> header, byte[] bytes) {
            try {
                // A Void handler type or a null body skips deserialization and reports a null
                // result to onSuccess.
                if (handler.getType() != Void.class && bytes != null) {
                    String protocolTypeKey = PROTOBUF_TYPE;
                    // An a value of 1 means JSON, which invoke sets when the "dt" header is "j";
                    // any other value falls back to protobuf.
                    if (this.requestParams.a == 1) {
                        protocolTypeKey = JSON_TYPE;
                    }
                    Serializer2 processor = StrategyRegistry.select(protocolTypeKey);
                    Object result = null;
                    // A deserialization failure is printed and reported to the handler through
                    // caught, not onSuccess.
                    try {
                        result = processor.deserialize(bytes,handler.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        handler.caught(null, e);
                        return;
                    }
                    handler.onSuccess(result);
                } else {
                    handler.onSuccess(null);
                }
            } catch (Throwable e) {
                // Also catches failures from selecting the serializer or from handler.onSuccess
                // itself, so they reach caught as well.
                handler.caught(null, e);
            }
        }

    }

    /**
     * Serializes every argument except the last (which invoke requires to be the RequestHandler)
     * into the request body. The format is the first "dt" header value, or protobuf when the
     * header is absent. With zero or one argument the body is left untouched. For example, args
     * (id, name, handler) are serialized as the two-element array (id, name).
     */
    public final HttpRequest2.Builder encodeArguments(HttpRequest2.Builder request, Object[] args)
        throws  Exception {

        if (args == null || args.length <= 1) {
            return request;
        }

        String tgAll = "p";
        List<String> values = request.request.getHeaderValues("dt");
        if (values != null && !values.isEmpty()) {
            tgAll = values.get(0);
        }

        byte[] body = null;
        Object[] filtered = new Object[args.length - 1];
        int length = args.length - 1;
        for (int i = 0; i < length; i++) {
            filtered[i] = args[i];
        }
        body = StrategyRegistry.select(tgAll).serialize(filtered, false);

        request.request.body = body;
        return request;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // short-circuit the object methods
        if (method.getDeclaringClass() == Object.class) {
            return defaultReturnValue(method);
        }

        final Class[] paramClazz = method.getParameterTypes();
        // The handler must be the last declared parameter, because otherwise there is nowhere to
        // deliver the result.
        if (paramClazz.length == 0 || !RequestHandler.class.isAssignableFrom(paramClazz[paramClazz.length - 1])) {
            ExceptionHelper2.throwWithMessage("RequestHandler should be the last parameter at: ", method.getName());
            return null;
        }

        // args is non-null here because the method has at least one parameter.
        final RequestHandler handler = (RequestHandler) args[paramClazz.length - 1];
        try {
            // The whole request build runs inside this task, so nothing is built or sent until the
            // handler's onInvoke runs it.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpRequest2.Builder request = HttpRequest2.builder(buildServiceKey(method));
                        handler.setRequestBuilder(request);
                        // Filter hook e sees the builder before the body is encoded, so a filter
                        // can set the "dt" header that encodeArguments reads. Hook d runs after
                        // encoding.
                        handler.getRequestFilterChain().e(handler);
                        handler.setRequestBuilder(encodeArguments(handler.getRequestBuilder(), args));
                        handler.getRequestFilterChain().d(handler);
                        HttpRequest2 rq = handler.getRequestBuilder().build();

                        RequestParams requestParams = handler.getRequestParams();

                        // Params are derived only when the handler supplies none. A call is
                        // asynchronous unless the method carries SyncCall, the format comes from
                        // the "dt" header, and the request timeout is used only when positive.
                        if (requestParams == null) {
                            requestParams = new RequestParams();
                            requestParams.b = !method.isAnnotationPresent(SyncCall.class);
                            List<String> values = rq.getHeaderValues("dt");
                            if (values.size() > 0) {
                                if (JSON_TYPE.equals(values.get(0))) {
                                    requestParams.a = 1;
                                } else {
                                    requestParams.a = 0;
                                }
                            }
                            if (rq.timeoutMillis > 0) {
                                requestParams.c = rq.timeoutMillis;
                            }

                        }

                        if (AndroidUtils.K()) {
                            rq.attribute(AttributeKeys.CALL_STACK).set(handler.getCallStack());
                        }

                        dispatchFrom(RpcInvocationHandler.this, rq.payload, rq.body, requestParams, new RpcResponseCallback(requestParams, handler));

                    } catch (Throwable e) {
                        handler.caught(null, e);
                    }
                }
            };
            if(AndroidUtils.K()) {
                // Captured on the calling thread before onInvoke, because the task may run
                // elsewhere; the task later attaches this stack to the request as CALL_STACK.
                handler.setCallStack(Thread.currentThread().getStackTrace());
            }
            handler.onInvoke(task);
        } catch (Throwable e) {
            handler.caught(null, e);
        }

        // Remote calls return null to the proxy caller; results arrive only through the handler.
        return null;
    }
}
