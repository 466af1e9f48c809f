/*
 * Turns interface implementations into string handles for IPC, and turns those handles back into
 * proxies. Serializing registers the object with the IPCContext as a service and returns a handle
 * of the form "typeInfo@@@serviceId", where typeInfo comes from a TypeSerializer. Deserializing
 * splits the handle, picks the interface class through the same TypeSerializer and asks the
 * context for a proxy. A shared CachePool lets an object handed back to the side that created it
 * resolve to the original object or handle, instead of a new proxy or a new registration.
 */
package owt.base.ipc;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ExceptionHelper3;
import unnamed.ObjectConcat;
import unnamed.StringConcat4;
import unnamed.ThrowHelper;

public class GeneralInterfaceSerializer implements Serializer {

    private static final String TAG = "InterfaceSerializer";
    /**
     * Separates the type part from the service id in a handle. String.split reads it as a regular
     * expression, but it contains no special characters, so it matches literally.
     */
    private static final String TYPE_INFO_SPLITTER = "@@@";
    private IPCContext mIPCContext;
    private TypeSerializer mTypeSerializer;
    private CachePool mCachePool;

    /**
     * Maps an object to a type tag for its handle. On the way back, it maps a tag plus the
     * declared parameter type to the class a proxy is built for.
     */
    public interface TypeSerializer {
        Class deserialize(String typeInfo, Type type);

        String serialize(Object object, Type type);
    }

    /**
     * Four maps shared by every serializer that uses the same pool. mSerializeCaches maps a handle
     * to the local object that was serialized, and mSerializeObjCache maps declared type plus
     * object identity to that handle. mDeserializeCaches maps a proxy's identity to the handle it
     * came from, and mDeserializeObjCaches maps a handle to its proxy. Object values are held
     * weakly so the pool does not keep them alive.
     */
    public static class CachePool {
        private Map<String, WeakReference> mSerializeCaches = new ConcurrentHashMap<>();
        private Map<String, String> mSerializeObjCache = new ConcurrentHashMap<>();
        private Map<String, String> mDeserializeCaches = new ConcurrentHashMap<>();
        private Map<String, WeakReference> mDeserializeObjCaches = new ConcurrentHashMap<>();
    }

    /**
     * Uses the name of the first listed class the object is an instance of as the tag, so the
     * receiver can build a proxy for that listed interface rather than only the declared parameter
     * type.
     */
    public static class MultiClazzSerializer implements TypeSerializer {

        private Class[] mClazzList;

        public MultiClazzSerializer(IPCContext ipcContext, Class... clazzList) {
            mClazzList = clazzList;
            // The interface check runs only in debug configuration; in other configurations a
            // non-interface class is accepted without a check.
            if (ipcContext.getConfiguration().debug) {
                if (clazzList != null) {
                    for (Class clazz : clazzList) {
                        if (!IPCUtils.isTypeInterface(clazz)) {
                            ExceptionHelper3.fail(ObjectConcat.concat("only interface type can be serialized, type is ", clazz));
                        }
                    }
                }
            }
        }

        @Override
        public Class deserialize(String typeInfo, Type type) {
            // A null or empty tag, or a name not in the list, falls back to the declared type,
            // which must then be a Class or the cast throws. Example: with the list [a.A, a.B],
            // the tag "a.B" returns a.B.
            if (typeInfo != null && !typeInfo.isEmpty()) {
                for (Class clazz : mClazzList) {
                    if (clazz.getName().equals(typeInfo)) {
                        return clazz;
                    }
                }
            }
            return (Class) type;
        }

        @Override
        public String serialize(Object object, Type type) {
            if (object == null) {
                return null;
            }
            // List order decides: if the object implements two listed interfaces, the earlier one
            // wins. When none match, the result is null.
            for (Class clazz : mClazzList) {
                if (clazz.isInstance(object)) {
                    return clazz.getName();
                }
            }
            return null;
        }
    }

    public GeneralInterfaceSerializer(IPCContext ipcContext, CachePool cachePool, Class... clazzList) {
        mIPCContext = ipcContext;
        mTypeSerializer = new MultiClazzSerializer(ipcContext, clazzList);
        mCachePool = cachePool;
    }

    /**
     * Without a class list, serialize always yields a null tag and deserialize always uses the
     * declared type. The anonymous instance binds to the TypeSerializer constructor rather than
     * the varargs one, because Java picks a non-varargs match first.
     */
    public GeneralInterfaceSerializer(IPCContext ipcContext, CachePool cachePool) {
        this(ipcContext, cachePool, new TypeSerializer() {
            @Override
            public Class deserialize(String typeInfo, Type type) {
                return (Class) type;
            }

            @Override
            public String serialize(Object object, Type type) {
                return null;
            }
        });
    }

    public GeneralInterfaceSerializer(IPCContext ipcContext, CachePool cachePool, TypeSerializer typeSerializer) {
        mTypeSerializer = typeSerializer;
        mIPCContext = ipcContext;
        mCachePool = cachePool;
    }

    /**
     * Keys on the runtime class name and System.identityHashCode, so the key follows object
     * identity rather than equals(); the type argument is not used.
     */
    private String getObjectIdentify(Object object, Type type) {
        return new StringBuilder(object.getClass().getName()).append("@").append(System.identityHashCode(object)).toString();
    }

    private void log(String content) {
        Log.i(TAG, content);
    }

    /**
     * Tries three sources in order. First the serialize cache, which returns the original local
     * object when a handle created here comes back. Then the deserialize cache, which returns a
     * proxy already built for this handle. Only then does it build a new proxy. A cleared weak
     * reference falls through to the next step.
     */
    @Override
    public Object deserialize(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            String deserializeInfo = value.toString();
            WeakReference weakReference = mCachePool.mSerializeCaches.get(deserializeInfo);
            Object exist = weakReference != null ? weakReference.get() : null;
            if (exist != null) {
                if (mIPCContext.getConfiguration().printSerializeLog) {
                    log(type.toString() + " deserialize from " + deserializeInfo + ", use serialize cache");
                }
                return exist;
            } else if (weakReference != null && mIPCContext.getConfiguration().printSerializeLog) {
                log(type.toString() + " deserialize from " + deserializeInfo + ", serialize cache is recycled");
            }
            weakReference = mCachePool.mDeserializeObjCaches.get(deserializeInfo);
            exist = weakReference != null ? weakReference.get() : null;
            if (exist != null) {
                if (mIPCContext.getConfiguration().printSerializeLog) {
                    log(type.toString() + " deserialize from " + deserializeInfo + ", use deserialize cache");
                }
                return exist;
            } else if (weakReference != null && mIPCContext.getConfiguration().printSerializeLog) {
                log(type.toString() + " deserialize from " + deserializeInfo + ", deserialize cache is recycled");
            }
            // Example: "com.x.Foo@@@com.x.FooImpl_3" splits into the tag "com.x.Foo" and the
            // service id "com.x.FooImpl_3". "@@@com.x.FooImpl_3" also gives two parts, with an
            // empty tag. A handle with no separator, or with an empty trailing part, gives fewer
            // than two parts, because split drops trailing empty strings.
            String[] info = deserializeInfo.split(TYPE_INFO_SPLITTER);
            if (info.length == 2) {
                String typeInfo = info[0];
                String serviceId = info[1];
                Class clazz = mTypeSerializer.deserialize(typeInfo, type);
                Object result = mIPCContext.getService(clazz, serviceId);
                // Records the proxy's identity against its handle, so that passing this proxy back
                // through serialize returns the same handle instead of registering the proxy as a
                // new service.
                mCachePool.mDeserializeCaches.put(getObjectIdentify(result, type), deserializeInfo);
                mCachePool.mDeserializeObjCaches.put(deserializeInfo, new WeakReference(result));
                if (mIPCContext.getConfiguration().printSerializeLog) {
                    log(type.toString() + " deserialize from " + deserializeInfo + ", make new proxy");
                }
                return result;
            } else {
                ExceptionHelper3.fail("deserialize info invalid");
                return null;
            }
        } else {
            ExceptionHelper3.fail("deserialize data should be String");
            return null;
        }
    }

    /**
     * True only when the type serializer is a MultiClazzSerializer whose list holds this exact
     * class. Classes are compared by reference, so subclasses and superinterfaces do not count.
     */
    public boolean isTypeDeclared(Class clazz) {
        if (mTypeSerializer instanceof MultiClazzSerializer) {
            Class[] clazzList = ((MultiClazzSerializer) mTypeSerializer).mClazzList;
            for (Class clz : clazzList) {
                if (clz == clazz) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks three things in order. If the value is a proxy that came from deserialize, its
     * original handle is returned. Otherwise, if this object was already serialized for this
     * declared type and its service still exists, the cached handle is returned. Only after both
     * checks fail is a new service registered.
     */
    @Override
    public Object serialize(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (mIPCContext.getConfiguration().debug) {
            if (!IPCUtils.isTypeInterface(type)) {
                ThrowHelper.throwRuntime("only interface type can be serialized, type is ", type);
                return null;
            }
        }
        String objectIdentify = getObjectIdentify(value, type);
        String deserializeInfo = mCachePool.mDeserializeCaches.get(objectIdentify);
        if (deserializeInfo != null) {
            if (mIPCContext.getConfiguration().printSerializeLog) {
                log(type.toString() + " serialize, use deserialize cache " + deserializeInfo);
            }
            return deserializeInfo;
        }
        // The key includes the declared type, so the same object passed as two different interface
        // types gets separate cache entries and separate registrations.
        String cacheKey = type.toString() + objectIdentify;
        String cachedObjResult = mCachePool.mSerializeObjCache.get(cacheKey);
        if (cachedObjResult != null) {
            String[] info = cachedObjResult.split(TYPE_INFO_SPLITTER);
            if (info.length == 2) {
                String serviceId = info[1];
                // reuseService increments the service's reference count, so each reuse needs one
                // more unregisterService call before the service is removed. If the service is
                // gone, the stale entry is dropped and a fresh registration follows below.
                if (mIPCContext.reuseService(serviceId)) {
                    if (mIPCContext.getConfiguration().printSerializeLog) {
                        log(type.toString() + " serialize, use serialize cache " + cachedObjResult);
                    }
                    return cachedObjResult;
                } else {
                    mCachePool.mSerializeObjCache.remove(cacheKey);
                    if (mIPCContext.getConfiguration().printSerializeLog) {
                        log(type.toString() + " serialize, serialize cache has been unregistered " + cachedObjResult);
                    }
                }
            } else {
                ExceptionHelper3.fail("serialize cache info invalid");
                return null;
            }
        }
        String typeInfo = mTypeSerializer.serialize(value, type);
        // Registers under the runtime class rather than the declared interface, with a non-fixed
        // id, so each new registration gets a fresh counter suffix.
        String serviceId = mIPCContext.registerService((Class) value.getClass(), value, false);
        String result = StringConcat4.concat(typeInfo, TYPE_INFO_SPLITTER, serviceId);
        // The weak reference lets this handle resolve back to the same object in deserialize, for
        // as long as something else keeps the object alive.
        mCachePool.mSerializeCaches.put(result, new WeakReference(value));
        mCachePool.mSerializeObjCache.put(cacheKey, result);
        if (mIPCContext.getConfiguration().printSerializeLog) {
            log(type.toString() + " serialize, result is " + result);
        }
        return result;
    }
}
