/*
 * Invocation handler that turns each call on a proxied interface into an RPC request; the call's
 * last argument, a RequestHandler, receives the outcome. invoke resolves a service key, then hands
 * the handler a runnable through onInvoke that builds an HttpRequest2, runs the request filter
 * chain around argument encoding, tags the request from method annotations and sends it through
 * LWP. Calls to CallStackCapture methods are tracked in pendingCalls, so an equal in-flight call
 * joins the existing ResponseCallback instead of sending. ResponseCallback runs response filters,
 * then routes by status to onSuccess, onPartialSuccess or caught.
 */
package unnamed;

import android.text.TextUtils;

import com.selrovel.idl.client.BaseRequestHandler;
import com.selrovel.idl.client.BaseStreamRequestHandler;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.idl.service.ServiceKeyUtil;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.util.AndroidUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RpcProxyHandler implements InvocationHandler, ConnectionOptions {

    /**
     * Shared by all instances and keyed by proxied interface: one TwoStringMapper per ModelBinding
     * interface, created once by reflection and reused on later key resolutions.
     */
    public static final Map<Class, TwoStringMapper> interceptorCache = new ConcurrentHashMap<>();

    /**
     * Static, so changing it alters the adaptor segment in keys built by every instance.
     */
    public static String adaptorName = "Adaptor";
    /**
     * Only its nullness is used here: when non-null, service keys get the adaptor segment after
     * the prefix.
     */
    public String baseName = null;
    /**
     * When non-empty, set as the SESSION_KEY option on every request this proxy sends.
     */
    public String sessionKey = null;
    /**
     * When non-null, replaces the interface-derived name segment in every service key.
     */
    public String serviceKey = null;

    /**
     * In-flight CallStackCapture calls; every access synchronizes on this list itself, including
     * removal from ResponseCallback.
     */
    public final List<PendingCall> pendingCalls = new ArrayList<>();

    /**
     * No fixed service key and no session key, so names come from the interface and no session
     * option is set.
     */
    public RpcProxyHandler(String baseName) {
        this(baseName, null, null);
    }

    public RpcProxyHandler(String baseName, String serviceKey, String sessionKey) {
        this.baseName = baseName;
        this.sessionKey = sessionKey;
        this.serviceKey = serviceKey;
        // Runs after all fields are assigned, so LWP.b receives a fully set up instance.
        LWP.b(this);
    }

    /**
     * After clearing, a callback still in flight removes nothing, and a new equal call is sent
     * again rather than joined.
     */
    @Override
    public void clearPendingCalls() {
        synchronized (pendingCalls) {
            pendingCalls.clear();
        }
    }

    /**
     * sync true goes to LWP.d, false to LWP.f; invoke passes true for methods without SyncCall and
     * false for those with it.
     */
    public final void dispatch(HttpRequest2 request, ValueCallback3<com.selrovel.protocol.core.c> callback, boolean sync) {
        if (!sync) {
            LWP.f(request, callback);
        } else {
            LWP.d(request, callback);
        }
    }

    /**
     * Answer for Object methods reached through the proxy: hashCode gives 0, equals gives false,
     * toString gives an empty string, and any other return type gives null.
     */
    public final Object defaultValue(Method method ) {
        if( method !=null ){
            Class returnClass = method.getReturnType();
            if( returnClass == int.class ) { return 0; }
            if( returnClass == boolean.class ) { return false; }
            if( returnClass == String.class ) { return ""; }
        }
        return null;
    }

    /**
     * Key is prefix, optional adaptor segment, name, separator, tag. For interface FooService,
     * method bar, no baseName, no serviceKey and no Tag2, name is ServiceKeyUtil.e("FooService")
     * and tag is "bar".
     */
    public String resolveServiceKey(Method method, String bizServer) {

        Class theInterface = method.getDeclaringClass();
        String name = theInterface.getSimpleName();
        name = ServiceKeyUtil.e(name);

        StringBuilder builder = new StringBuilder(ServiceKeyUtil.a);
        if( baseName != null ) {
            builder.append(adaptorName).append(ServiceKeyUtil.b);
        }

        name = serviceKey != null ? serviceKey : name; //如果指定了serviceKey，直接写死，否则使用约定的serviceKey

        String tag = method.getName();
        Tag2 tagAnno = method.getAnnotation(Tag2.class);
        // Tag2's value replaces the Java method name as the last key segment.
        tag = tagAnno != null ? tagAnno.value() : tag;

        // This local shadows the serviceKey field and holds the full key from here on.
        String serviceKey = KeyBuilder.join(builder.append(name), ServiceKeyUtil.b, tag);
        // Any failure creating or applying the mapper is swallowed, and the key built so far is
        // returned unmapped.
        try {
            ModelBinding annotation = (ModelBinding) theInterface.getAnnotation(ModelBinding.class);
            if (annotation != null) {
                // Mapper is built with the no-arg constructor only on the first call per
                // interface; later calls reuse the cached one.
                TwoStringMapper bizTwoRoute = interceptorCache.get(theInterface);
                if( bizTwoRoute == null ) {
                    Class uriBindingClz = annotation.value();
                    if( uriBindingClz != null ) {
                        bizTwoRoute = (TwoStringMapper) uriBindingClz.newInstance();
                        interceptorCache.put(theInterface, bizTwoRoute);
                    }
                }
                if( bizTwoRoute != null ) {
                    // The mapper may rewrite the key using bizServer, which is null when the
                    // handler holds none.
                    serviceKey = bizTwoRoute.map(serviceKey, bizServer);
                }
            }
        } catch (Exception e) {
            ;
        }
        return serviceKey;
    }

    /**
     * Serializes every argument except the last, the RequestHandler, into the payload; with zero
     * or one argument the payload is left as is. The first dt header picks the serializer,
     * defaulting to "p". Example: args (a, b, handler) serialize as [a, b].
     */
    public HttpRequest2.Builder encodeArguments(HttpRequest2.Builder builder, Object[] args) throws Exception {
        if( args != null && args.length > 1 ) {
            List<String> dataTypes = builder.request.getHeaders("dt");
            String dt = dataTypes != null && !dataTypes.isEmpty() ? dataTypes.get(0) : "p";
            Object[] customArgs = new Object[args.length - 1];
            for (int i = 0; i < customArgs.length; i++) {
                customArgs[i] = args[i];
            }
            Serializer2 serializer = StrategyRegistry.select(dt);
            byte[] content = serializer.serialize(customArgs, false);
            builder.request.payload = content;
        }
        return builder;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        Object result = null;
        // Object methods are answered locally and never sent.
        if( method.getDeclaringClass() == Object.class ) { return defaultValue(method); }
        Class[] paramClasses = method.getParameterTypes();
        // The last declared parameter must be a RequestHandler type; otherwise
        // ExceptionHelper2.throwWithMessage is called and null returned.
        if( paramClasses.length == 0 || !RequestHandler.class.isAssignableFrom(paramClasses[paramClasses.length-1]) ) {
            ExceptionHelper2.throwWithMessage(
                    "RequestHandler should be the last parameter at: ", method.getName()
            );
            return null;
        }
        // args is non-null here because the method declares at least one parameter.
        final RequestHandler handler = (RequestHandler) args[paramClasses.length - 1];

        final String requestKey;
        try {
            // Read before key resolution because the ModelBinding mapper routes on it.
            final String bizServer = (String) handler.get("bizServer"); //支持bizServer
            requestKey = resolveServiceKey(method, bizServer); //支持bizServer
            if( !handler.handleRequest(requestKey) ) {
                handler.caught(null, null); //调用失败，交由业务处理
                return null;
            }
            // Building and sending happen in this runnable, run whenever and wherever the
            // handler's onInvoke chooses.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        handler.onCallStart(proxy, method, args, requestKey);
                        final HttpRequest2.Builder requestBuilder = HttpRequest2.builder(requestKey);
                        Object mid = handler.get("mid");
                        if( mid != null ) {
                            // The value is sent with " 0" appended, e.g. mid 42 becomes "42 0".
                            requestBuilder.setHeaderValue("mid", mid + " 0");
                        }
                        // Stream handlers mark the request as a stream, every other handler as an
                        // RPC message.
                        if( handler instanceof BaseStreamRequestHandler ) {
                            requestBuilder.setHeaderValue("stream", "new");
                        } else {
                            requestBuilder.setHeaderValue("rpc-msg", "new");
                        }
                        if( !TextUtils.isEmpty(sessionKey) ) {
                            requestBuilder.setOption(AttributeKeys.SESSION_KEY, sessionKey);
                        }
                        // Order matters: the chain's e step sees the bare builder, arguments are
                        // encoded after it so any dt header present by then picks the serializer,
                        // and d runs on the builder with its payload before build.
                        handler.setRequestBuilder(requestBuilder);
                        handler.getRequestFilterChain().e(handler);
                        handler.setRequestBuilder(encodeArguments(handler.getRequestBuilder(), args));
                        handler.getRequestFilterChain().d(handler);
                        // The attributes below are set on the built request, not on the builder.
                        final HttpRequest2 request = handler.getRequestBuilder().build();
                        if( method.isAnnotationPresent(IdlMethod.class) ) {
                            request.attr(AttributeKeys.IDL_METHOD).set(Boolean.TRUE);
                        }
                        if( method.isAnnotationPresent(IdempotentCall.class) ) {
                            request.attr(AttributeKeys.IDEMPOTENT).set(Boolean.TRUE);
                        }
                        // Attached under the same AndroidUtils.K() check used when the stack was
                        // captured in invoke.
                        if (AndroidUtils.K()) {
                            request.attr(AttributeKeys.CALL_STACK).set(handler.getCallStack());
                        }
                        if ( method.isAnnotationPresent(MethodMarker.class)) {
                            request.attr(AttributeKeys.METHOD_MARKER).set(Boolean.TRUE);
                        }

                        // Only CallStackCapture methods are deduplicated. PendingCall equality
                        // ignores the trailing handler, so a repeat call with equal arguments but
                        // another handler is merged rather than sent.
                        Annotation annotation = method.getAnnotation(CallStackCapture.class);
                        ResponseCallback responseCallback = new ResponseCallback(handler);
                        if (annotation != null) {
                            synchronized (pendingCalls) {
                                PendingCall currentCall = new PendingCall(method.getName(), args);
                                int index = pendingCalls.indexOf(currentCall);
                                if (index == -1) {
                                    responseCallback.setPendingCall(currentCall);
                                    currentCall.setOwner(responseCallback);
                                    pendingCalls.remove(currentCall);
                                    pendingCalls.add(currentCall);
                                } else {
                                    // The new handler joins the first call's ResponseCallback, so
                                    // one response reaches both.
                                    pendingCalls.get(index).getOwner().addHandler(handler);
                                    return; // 直接返回，发出的请求重复了
                                }
                            }
                        }
                        dispatch(request, responseCallback, !method.isAnnotationPresent(SyncCall.class));

                    } catch (Throwable e) {
                        // Failures while building or sending reach the handler instead of escaping
                        // the runnable.
                        handler.caught(null, e);
                    }
                }
            };
            // Captured on the calling thread before onInvoke runs, so the trace shows where the
            // proxy was called.
            if( AndroidUtils.K() ) {
                handler.setCallStack(Thread.currentThread().getStackTrace());
            }
            handler.onInvoke(runnable);
        } catch (Throwable t) {
            // Errors in key resolution or scheduling also go to the handler.
            handler.caught(null, t);
        }

        // result is never assigned, so proxied methods return null and results arrive only through
        // the handler.
        return result;
    }

    /**
     * Tracked call identity: method name plus arguments, with the ResponseCallback that owns the
     * request in flight.
     */
    public static class PendingCall {
        public ResponseCallback owner;
        public String methodName;
        public Object[] args;

        public PendingCall(String methodName, Object[] args) {
            this.methodName = methodName;
            this.args = args;
        }

        public ResponseCallback getOwner() {
            return owner;
        }

        public void setOwner(ResponseCallback owner) {
            this.owner = owner;
        }

        @Override
        public boolean equals(Object o) {
            PendingCall target = (PendingCall) o;
            if (!this.methodName.equals(target.methodName)) {
                return false;
            }

            if (this.args == null || target.args == null) {
                return this.args == null && target.args == null; // Consider them equal.
            }
            // Arrays of equal length are compared element by element except the last slot, which
            // holds the handler; e.g. (1, "x", h1) equals (1, "x", h2).
            if (this.args.length != target.args.length) {
                return false;
            }
            // Compare the args in order, skipping the trailing handler.
            for (int i = 0; i < this.args.length - 1; i++) {
                if (this.args[i] == null ? target.args[i] != null : !this.args[i].equals(target.args[i])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // pendingCalls uses only indexOf and remove, which rely on equals, so this hash does
            // not affect its lookups.
            return super.hashCode();
        }
    }

    /**
     * Inner class so it can remove its entry from the enclosing pendingCalls; one instance serves
     * a request and every handler joined to it.
     */
    public class ResponseCallback implements ValueCallback3<com.selrovel.protocol.core.c> {
        public PendingCall pendingCall;
        /**
         * Copy-on-write: each loop in accept iterates a snapshot, so a handler added during it is
         * not visited.
         */
        public final List<RequestHandler<Object>> handlers = new CopyOnWriteArrayList<>();

        public ResponseCallback(RequestHandler<Object> handler) {
            addHandler(handler);
        }

        public void addHandler(RequestHandler<Object> handler) {
            handlers.add(handler);
        }

        @Override
        public void accept(com.selrovel.protocol.core.c response) {
            // Response filters run for all handlers before any handler is notified.
            applyResponseFilters(response, handlers);
            dispatchStatus(response, handlers);
        }

        public final void dispatchStatus(com.selrovel.protocol.core.c response, List<RequestHandler<Object>> handlers) {
            try {
                Constants.Status status = response.g0();
                byte[] content = response.M();
                Serializer2 serializer = StrategyRegistry.select(response.J("dt"));
                // Any status but PARTIAL ends the call, so its entry is dropped and a later equal
                // call is sent anew; for untracked calls pendingCall is null and nothing is
                // removed.
                if (Constants.Status.PARTIAL != status) {
                    synchronized (pendingCalls) {
                        pendingCalls.remove(pendingCall);
                    }
                }

                if (Constants.Status.OK == status || Constants.Status.PARTIAL == status) {  //业务成功
                    for (RequestHandler<Object> handler : handlers) {
                        // A Void result type or an empty body yields a null result; for PARTIAL it
                        // reaches only stream handlers, as onPartialSuccess(null).
                        if( handler.getType() == Void.class || content == null ) {
                            if( Constants.Status.PARTIAL == status ) {
                                if( handler instanceof BaseStreamRequestHandler ) {
                                    ((BaseStreamRequestHandler)handler).onPartialSuccess(null);
                                }
                                continue;
                            }
                            handler.onSuccess(null);
                            continue;
                        }
                        Object o = null;
                        try {
                            // If deserialization of the final response fails, the handler is
                            // told the call failed.
                            o = serializer.deserialize(content, handler.getType());
                        } catch (Throwable t) {
                            t.printStackTrace();
                            // For PARTIAL a failed chunk falls through with o still null and
                            // reaches stream handlers as onPartialSuccess(null).
                            if( Constants.Status.PARTIAL != status ) {
                                handler.caught(null, t);
                                continue;
                            }
                        }
                        // Non-stream handlers are skipped for PARTIAL and only get the final OK.
                        if( Constants.Status.PARTIAL == status ) {
                            if( handler instanceof BaseStreamRequestHandler ) {
                                ((BaseStreamRequestHandler)handler).onPartialSuccess(o);
                            }
                            continue;
                        }
                        handler.onSuccess(o);
                    }
                } else if (Constants.Status.INTERNAL_SERVER_ERROR == status) {

                    // Deserializing the error here is not guarded per handler; a failure jumps to
                    // the outer catch, which calls caught(null, e) on every handler, including any
                    // already given the error.
                    for (RequestHandler<Object> handler : handlers) {
                        ResultError resultError = null;
                        resultError = (ResultError) serializer.deserialize(content, ResultError.class);
                        handler.caught(resultError, null);
                    }
                } else if (Constants.Status.BAD_REQUEST == status) {
                    // Parsed once and shared by all handlers. If parsing fails or yields null, the
                    // code is the numeric status and the message the body as UTF-8, or empty with
                    // no body.
                    ResultError resultError = null;
                    try{
                        resultError = (ResultError) serializer.deserialize(content, ResultError.class);
                    } catch (Throwable t) {
                    }
                    resultError = resultError != null ? resultError : new ResultError("" + status.code, content != null ? new String(content, "utf-8") : "");
                    for (RequestHandler<Object> handler : handlers) {
                        handler.caught(resultError, null);
                    }
                } else {
                    // Each handler gets its own parsed ResultError; a parsed error with a null or
                    // empty code is given the status code instead.
                    for (RequestHandler<Object> handler : handlers) {
                        ResultError resultError = null;
                        try{
                            resultError = (ResultError) serializer.deserialize(content, ResultError.class);
                        } catch (Throwable t) {
                        }

                        if( resultError == null ) {
                            resultError = new ResultError("" + status.code, content != null ? new String(content, "utf-8") : "");
                        } else {
                            if( resultError.code == null || resultError.code.length() == 0 ) {
                                resultError.code = "" + status.code;
                            }
                        }
                        handler.caught(resultError, null);
                    }
                }
            } catch (Exception e) {
                // Any exception from reading the response or selecting the serializer reaches
                // every handler with no ResultError.
                for (RequestHandler<Object> handler : handlers) {
                    handler.caught(null, e);
                }
            }
        }

        /**
         * Gives each BaseRequestHandler the response, then runs the chain's f step; the first
         * exception ends the loop for later handlers and is swallowed, so accept still dispatches
         * the status.
         */
        public final void applyResponseFilters(com.selrovel.protocol.core.c response, List<RequestHandler<Object>> handlers) {
            try {
                for (RequestHandler<Object> handler : handlers) {
                    if( handler == null ) { continue; }
                    if( handler instanceof BaseRequestHandler ) {
                        ((BaseRequestHandler) handler).setResponse(response);
                    }
                    handler.getRequestFilterChain().f(handler);
                }
            } catch (Exception e) {
                ;
            }
        }

        public void setPendingCall(PendingCall pendingCall) {
            this.pendingCall = pendingCall;
        }
    }
}
