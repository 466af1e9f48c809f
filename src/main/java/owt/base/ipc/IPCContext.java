/*
 * Ties together both ends of the IPC layer. On the calling side it hands out dynamic proxies that
 * turn interface calls into IPCRequest objects sent through an IPCSender. On the serving side it
 * keeps a map from service id to implementation and invokes the named method for each incoming
 * request. Services are reference counted: registerService starts the count at one, reuseService
 * adds one, and unregisterService removes the entry when the count reaches zero. ready must be
 * given a sender before any proxy call, and after release both sides answer with defaults or a
 * released error instead of dispatching.
 */
package owt.base.ipc;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import owt.base.ipc.socket.SocketIPCChannelManager;
import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;
import owt.base.utils.StringUtils;
import owt.base.utils.ThreadUtils;

import unnamed.ExceptionHelper3;
import unnamed.MessageLogger;
import unnamed.StringConcatUtils;

public class IPCContext {

    /**
     * Transport used by proxies: send waits for a response, while sendOneWay does not.
     */
    public interface IPCSender {
        IPCResponse send(IPCRequest request) throws RemoteException;

        void sendOneWay(IPCRequest request) throws RemoteException;
    }

    private static final String TAG = "IPCContext";

    private Configuration mConfiguration;
    private ServiceGarbageCollector mServiceGarbageCollector;
    private IPCSerializers mSerializers;
    private Executor mExecutor;
    /**
     * Counter for non-fixed service ids; being atomic, concurrent registrations get distinct
     * suffixes.
     */
    private AtomicLong mUniqueId;
    private IPCChannelManager mChannelManager;
    private IPCSender mIPCSender;
    private DeadRequestHandler mDeadRequestHandler;
    private OneWayInterceptor mOneWayInterceptor;
    /**
     * Set by release and checked on every proxy call and every incoming request.
     */
    private boolean mReleased;

    /**
     * Returns true when it has dealt with a request whose remote end is gone; false leaves the
     * request unhandled for the caller.
     */
    public interface DeadRequestHandler {
        boolean onDeadRequest(IPCRequest request);
    }

    /**
     * Serving-side registry keyed by service id, read by handleRequest and handleRequestOneWay and
     * written by register, reuse, unregister and release.
     */
    private Map<String, ServiceInfo> mServiceImpl = new ConcurrentHashMap<>();

    /**
     * Error codes carried in responses. Code 0 with an exception marks a failure inside the
     * invoked method itself.
     */
    private static final int ERROR_REMOTE_RELEASED = -1;
    private static final int ERROR_REMOTE_SERVICE_NOT_FOUND = -2;
    private static final int ERROR_REMOTE_METHOD_NOT_FOUND = -3;


    public static class ServiceInfo {
        Class interfaceClazz;
        Object impl;
        /**
         * Starts at 1 for the registration itself; reuseService raises it and unregisterService
         * lowers it.
         */
        AtomicInteger referenceCount;

        public ServiceInfo(Class interfaceClazz, Object impl) {
            this.interfaceClazz = interfaceClazz;
            this.impl = impl;
            this.referenceCount = new AtomicInteger(1);
        }
    }

    private void log(String content) {
        Log.i(TAG, content);
    }

    /**
     * Starts the service garbage collector and hands this context to the serializers; serverSide
     * selects the role of the socket channel manager.
     */
    public IPCContext(Configuration configuration, boolean serverSide) {
        mConfiguration = configuration;
        mUniqueId = new AtomicLong();
        mSerializers = new IPCSerializers(this);
        mServiceGarbageCollector = new ServiceGarbageCollector(this);
        mServiceGarbageCollector.startCollecting();
        mChannelManager = new SocketIPCChannelManager(configuration.ipcRandomUuid, serverSide);
    }

    public void connectChannel(String channelId, Callback<IPCClient> callback) {
        mChannelManager.connectChannel(channelId, callback);
    }

    /**
     * fixedId 为 true 时使用 interfaceClazz 的类名作为服务 id，该 interface 的所有请求共享同一个实例；
     * 否则在类名后追加自增序号生成唯一 id
     */
    public String generateServiceId(Class interfaceClazz, boolean fixedId) {
        if (fixedId) {
            return interfaceClazz.getName();
        } else {
            return new StringBuilder(interfaceClazz.getName()).append("_").append(mUniqueId.incrementAndGet()).toString();
        }
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    /**
     * Created lazily on first use as a single-thread executor, so tasks submitted here run one at
     * a time in submission order.
     */
    public Executor getExecutor() {
        if (mExecutor == null) {
            mExecutor = ThreadUtils.createSingleThreadExecutor("IPC-Executor");
        }
        return mExecutor;
    }

    public IPCSerializers getSerializers() {
        return mSerializers;
    }

    /**
     * The proxy captures serviceId, so every call on it is addressed to that one service. Object
     * methods such as equals and hashCode are answered locally, and every other call becomes a
     * request. When the handler is finalized, the service id is reported to
     * ServiceGarbageCollector.onCollected.
     */
    public <T> T getService(final Class<T> target, String serviceId) {
        return (T) Proxy.newProxyInstance(target.getClassLoader(), new Class[]{target}, new InvocationHandler() {

            @Override
            public void finalize() throws Throwable {
                super.finalize();
                getServiceGarbageCollector().onCollected(serviceId);
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Every call fails until ready has supplied a sender.
                if (mIPCSender == null) {
                    ExceptionHelper3.fail("ready function should be invoked first");
                    return null;
                }
                if (IPCUtils.isObjectMethod(method)) {
                    return IPCUtils.invokeObjectMethod(proxy, method, args);
                } else {
                    IPCRequest request = IPCRequest.obtain(IPCContext.this, target, method, serviceId, args);
                    // After release the call is not sent. A stack trace is printed, the
                    // dead-request handler sees the request, and the caller receives the default
                    // value for the return type.
                    if (mReleased) {
                        new Throwable("invalid ipc request after released: " + request.getDesc()).printStackTrace();
                        handleDeadRequest(request);
                        return IPCUtils.defaultValue(method.getReturnType());
                    }
                    try {
                        OneWayInterceptor oneWayInterceptor = mOneWayInterceptor;
                        // A call goes one way only when the method returns void and is either
                        // marked one-way or chosen by the interceptor. The interceptor is read
                        // into a local once, so a concurrent setOneWayInterceptor cannot change it
                        // between the null check and the call. One-way calls return null without
                        // waiting.
                        if (ClassHelper.isVoidMethod(method) && (ClassHelper.isOneWayMethod(method) || (oneWayInterceptor != null && oneWayInterceptor.isOneWay(target, method)))) {
                            long startTime = 0;
                            if (getConfiguration().printIPCLog) {
                                startTime = SystemClock.elapsedRealtime();
                                log("IPC send request one way begin: , " + request.getDesc() + ", thread = " + Thread.currentThread().getName());
                            }
                            mIPCSender.sendOneWay(request);
                            if (getConfiguration().printIPCLog) {
                                long cost = SystemClock.elapsedRealtime() - startTime;
                                log("IPC send request one way finish: , " + request.getDesc() + ", cost = " + cost);
                            }
                            return null;
                        }
                        long startTime = 0;
                        if (getConfiguration().printIPCLog) {
                            startTime = SystemClock.elapsedRealtime();
                            log("IPC request begin: , " + request.getDesc() + ", thread = " + Thread.currentThread().getName());
                        }
                        IPCResponse response = mIPCSender.send(request);
                        // A null response, a released remote and a remote exception are handled in
                        // that order; only a clean response is decoded into the return value.
                        if (response == null) {
                            throw new RuntimeException("No response for request " + request.getDesc());
                        } else if (response.getErrorCode() == ERROR_REMOTE_RELEASED) {
                            handleDeadRequest(request);
                            return IPCUtils.defaultValue(method.getReturnType());
                        } else {
                            // Exception text from the remote side is rethrown locally as a
                            // RuntimeException, with marker lines around the remote stack.
                            if (!StringUtils.isEmpty(response.getExceptionMsg())) {
                                throw new RuntimeException("==== IPC crash, IPC remote crash stack start:====\n" + response.getExceptionMsg() + "=====IPC remote crash stack finish =====\n");
                            } else {
                                Object result = response.loadResponse(IPCContext.this, method);
                                if (getConfiguration().printIPCLog) {
                                    long cost = SystemClock.elapsedRealtime() - startTime;
                                    log("IPC request finish: , " + request.getDesc() + ", cost = " + cost);
                                }
                                return result;
                            }
                        }
                    } catch (DeadObjectException e) {
                        OwtLog.logThrowable(TAG, e);
                        if (!handleDeadRequest(request)) {
                            throw e;
                        }
                        return IPCUtils.defaultValue(method.getReturnType());
                    } catch (Throwable throwable) {
                        // Other failures are rethrown to the caller and also posted to the main
                        // thread. There the Runnable throws them wrapped in a RuntimeException on
                        // the main looper.
                        ThreadHelper.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                throw new RuntimeException(throwable);
                            }
                        });
                        OwtLog.logThrowable(TAG, throwable);
                        throw throwable;
                    }
                }
            }
        });
    }

    /**
     * Looks up by the interface name, which matches a service registered with serviceIdFixed set
     * to true.
     */
    public <T> T getService(Class<T> interfaceClazz) {
        String serviceId = generateServiceId(interfaceClazz, true);
        return getService(interfaceClazz, serviceId);
    }

    public ServiceGarbageCollector getServiceGarbageCollector() {
        return mServiceGarbageCollector;
    }

    public boolean handleDeadRequest(IPCRequest request) {
        if (mDeadRequestHandler != null && mDeadRequestHandler.onDeadRequest(request)) {
            return true;
        }
        return false;
    }

    /**
     * Serving side of a two-way call. Each failure becomes a response carrying an error code and
     * an exception rather than a throw, leaving the decision to the caller's proxy. Checks run in
     * this order: released, unknown service, unknown method, then invocation.
     */
    public IPCResponse handleRequest(IPCRequest request) {
        if (mReleased) {
            return IPCResponse.obtain(this, ERROR_REMOTE_RELEASED, new RuntimeException("Request failed, IPCContext has been released: " + request.getDesc()));
        } else {
            String serviceId = request.getServiceId();
            ServiceInfo serviceInfo = mServiceImpl.get(serviceId);
            if (serviceInfo == null) {
                return IPCResponse.obtain(this, ERROR_REMOTE_SERVICE_NOT_FOUND, new RuntimeException("Request service not found: " + request.getDesc()));
            }
            Method method = getSerializers().deserializeMethod(serviceInfo.interfaceClazz, request.getMethodName());
            if (method != null) {
                try {
                    // Arguments are decoded against the resolved method. Exceptions thrown by the
                    // implementation arrive wrapped by reflection and are reported with code 0.
                    Object result = method.invoke(serviceInfo.impl, request.loadArguments(this, method));
                    return IPCResponse.obtain(this, method, result);
                } catch (Throwable throwable) {
                    return IPCResponse.obtain(this, 0, new RuntimeException("Request failed: " + request.getDesc(), throwable));
                }
            } else {
                return IPCResponse.obtain(this, ERROR_REMOTE_METHOD_NOT_FOUND, new RuntimeException("Request methods not found: " + request.getDesc()));
            }
        }
    }

    /**
     * One-way calls have no response to carry errors. A missing service or method is therefore
     * only logged, and an exception from the implementation is thrown on the handling thread.
     */
    public void handleRequestOneWay(IPCRequest request) {
        if (mReleased) {
            if (getConfiguration().printIPCLog) {
                log("ignore request after released");
            }
        } else {
            String serviceId = request.getServiceId();
            ServiceInfo serviceInfo = mServiceImpl.get(serviceId);
            if (serviceInfo != null) {
                Method method = getSerializers().deserializeMethod(serviceInfo.interfaceClazz, request.getMethodName());
                if (method != null) {
                    try {
                        method.invoke(serviceInfo.impl, request.loadArguments(this, method));
                    } catch (Throwable throwable) {
                        throw new RuntimeException("Request failed: " + request.getDesc(), throwable);
                    }
                } else {
                    MessageLogger.log("Request methods not found: ", request.getDesc());
                }
            } else {
                MessageLogger.log("Request service not found: ", request.getDesc());
            }
        }
    }

    /**
     * Must be called before any proxy method; until then, every proxy call fails.
     */
    public void ready(IPCSender ipcSender) {
        mIPCSender = ipcSender;
    }

    public String registerChannel(String channelType, IPCServer.PacketSink packetSink, int role) {
        return registerChannel(channelType, packetSink, role, false);
    }

    public String registerChannel(String channelType, IPCServer.PacketSink packetSink, int role, boolean fixed) {
        return mChannelManager.registerChannel(channelType, packetSink, role, fixed);
    }

    /**
     * A fixed id replaces any earlier registration under the same interface name and resets its
     * count to one; a non-fixed id is unique per call.
     */
    public <T> String registerService(Class<T> interfaceClazz, T impl, boolean serviceIdFixed) {
        String serviceId = generateServiceId(interfaceClazz, serviceIdFixed);
        mServiceImpl.put(serviceId, new ServiceInfo(interfaceClazz, impl));
        return serviceId;
    }

    /**
     * Runs only once. It closes channels and drops every registered service, and because mReleased
     * is set first, later requests get the released error rather than not-found.
     */
    public void release() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        mChannelManager.close();
        mServiceImpl.clear();
    }

    /**
     * Example: a service registered once and reused twice has a count of 3, and the third
     * unregisterService call removes it.
     */
    public boolean reuseService(String serviceId) {
        ServiceInfo serviceInfo = mServiceImpl.get(serviceId);
        if (serviceInfo == null) {
            return false;
        } else {
            serviceInfo.referenceCount.incrementAndGet();
            return true;
        }
    }

    public void setDeadRequestHandler(DeadRequestHandler deadRequestHandler) {
        mDeadRequestHandler = deadRequestHandler;
    }

    public void setOneWayInterceptor(OneWayInterceptor oneWayInterceptor) {
        mOneWayInterceptor = oneWayInterceptor;
    }

    public void unregisterChannel(String serviceId) {
        mChannelManager.unregisterChannel(serviceId);
    }

    /**
     * Decrements the count and removes the entry when it reaches zero or below; an unknown id is
     * only logged.
     */
    public void unregisterService(String serviceId) {
        ServiceInfo serviceInfo = mServiceImpl.get(serviceId);
        if (serviceInfo == null) {
            if (getConfiguration().printIPCLog) {
                log(StringConcatUtils.concat("unregister service, but not found ", serviceId));
            }
        } else {
            int remainingRefCount = serviceInfo.referenceCount.decrementAndGet();
            if (remainingRefCount <= 0) {
                mServiceImpl.remove(serviceId);
                if (getConfiguration().printIPCLog) {
                    log(StringConcatUtils.concat("unregister service success ", serviceId));
                }
            } else {
                if (getConfiguration().printIPCLog) {
                    log("unregister service, but still has other ref count = " + remainingRefCount + ", " + serviceId);
                }
            }
        }
    }
}
