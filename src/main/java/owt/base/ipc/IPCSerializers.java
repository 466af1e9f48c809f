/*
 * Converts method parameters and return values between their Java form and a form that can go in a
 * Parcel, and converts Method objects to and from a text key. A serializer is chosen first from a
 * @Serialize annotation on the parameter or method. Failing that, it is chosen by type through an
 * optional SerializerProvider, falling back to DefaultSerializer. Serializers found either way,
 * and method keys when asked for, are kept in concurrent maps, so one instance can serve calls
 * from many threads. printSerializeLog in the context's configuration turns on timing logs.
 */
package owt.base.ipc;

import android.os.SystemClock;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Errors;
import unnamed.KeyBuilder;

public class IPCSerializers {
    private static final String TAG = "IPCSerializers";

    /**
     * Type-to-serializer cache that also stores DefaultSerializer fallbacks; a provider set after
     * a type was first looked up is not consulted for that type.
     */
    private Map<Type, Serializer> sSerializerTypeMap = new ConcurrentHashMap<>();

    private Map<Class, Serializer> sSerializerAnnotationClassMap = new ConcurrentHashMap<>();

    private Map<Method, String> mMethodSerializeCache = new ConcurrentHashMap<>();

    private Map<String, Method> mMethodDeserializeCache = new ConcurrentHashMap<>();

    private SerializerProvider mSerializerProvider;

    private IPCContext mContext;

    public interface SerializerProvider {
        Serializer getSerializer(Type type);
    }

    public IPCSerializers(IPCContext ctx) {
        mContext = ctx;
    }

    /**
     * The key's first comma-separated part is the method name. A single public method with that
     * name is returned without checking its parameters. With overloads, each candidate's key is
     * rebuilt and compared to the whole key. Example: foo(int) and foo(String) give foo,int and
     * foo,class java.lang.String, and only the exact match is returned; no match gives null.
     */
    private Method deserializeMethodInner(Class declaredClass, String desc) {
        String methodName = desc.split(",")[0];
        LinkedList<Method> list = new LinkedList<>();
        for (Method m : declaredClass.getMethods()) {
            if (m.getName().equals(methodName)) {
                list.add(m);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        for (Method m : list) {
            String expected = serializeMethod(m);
            if (expected.equals(desc)) {
                return m;
            }
        }
        return null;
    }

    public Object deserialize(Annotation[] annotations, Object serialized, Type type) {
        // A null value comes back as null without consulting a serializer, and with no serializer
        // found the value passes through unchanged.
        if (serialized == null) {
            return null;
        }

        Serializer serializer = getSerializer(type, annotations);
        if (serializer == null) {
            return serialized;
        }
        long startTime = 0L;
        if (mContext.getConfiguration().printSerializeLog) {
            startTime = SystemClock.elapsedRealtime();
        }
        Object result = serializer.deserialize(serialized, type);
        if (mContext.getConfiguration().printSerializeLog) {
            long cost = SystemClock.elapsedRealtime() - startTime;
            Log.i(TAG, "IPC deserialize, type = " + type + ", deserializer = " + serializer.getClass().getSimpleName() + ", cost = " + cost);
        }
        return result;
    }

    public Method deserializeMethod(Class declaredClass, String desc) {
        return deserializeMethod(declaredClass, desc, false);
    }

    public Method deserializeMethod(Class declaredClass, String desc, boolean fromCache) {
        if (!fromCache) {
            return deserializeMethodInner(declaredClass, desc);
        }
        // The cache key is the class name, '#', then the method key, so equal method keys on
        // different classes do not collide. Only successful lookups are stored, so an unknown key
        // is searched again on every call.
        String key = KeyBuilder.build(new StringBuilder(declaredClass.getName()), "#", desc);
        Method method = mMethodDeserializeCache.get(key);
        if (method == null) {
            method = deserializeMethodInner(declaredClass, desc);
            if (method != null) {
                mMethodDeserializeCache.put(key, method);
            }
        }
        return method;
    }

    public Object[] deserializeMethodArguments(Method method, Object[] serialized) {
        if (method == null || serialized == null) {
            return null;
        }
        Object[] result = new Object[serialized.length];
        for (int i = 0, N = serialized.length; i < N; i++) {
            // Parameter metadata is looked up by position, so serialized must not hold more
            // entries than the method has parameters.
            Annotation[] annotations = method.getParameterAnnotations()[i];
            Type type = method.getGenericParameterTypes()[i];
            result[i] = deserialize(annotations, serialized[i], type);
        }
        return result;
    }

    public Object deserializeMethodResponse(Method method, Object serialized) {
        return deserialize(method.getAnnotations(), serialized, method.getGenericReturnType());
    }

    public Serializer getSerializer(Type type, Annotation[] annotations) {
        // An annotation-chosen serializer overrides the type-based one.
        Serializer serializer = getSerializerFromAnnotations(annotations);
        if (serializer == null) {
            serializer = getSerializerFromType(type);
        }
        return serializer;
    }

    public Serializer getSerializerFromAnnotations(Annotation[] annotations) {
        if (annotations == null) {
            return null;
        }
        Class serializerClass = null;
        for (Annotation annotation : annotations) {
            // Only the first @Serialize annotation counts.
            if (annotation.annotationType() == Serialize.class) {
                Serialize serialize = (Serialize) annotation;
                serializerClass = serialize.serializer();
                break;
            }
        }
        if (serializerClass == null) {
            return null;
        }
        Serializer serializer = sSerializerAnnotationClassMap.get(serializerClass);
        if (serializer == null) {
            try {
                // One instance per serializer class, created with its no-arg constructor and
                // reused afterwards; a creation failure is handed to Errors.rethrow.
                serializer = (Serializer) serializerClass.newInstance();
                sSerializerAnnotationClassMap.put(serializerClass, serializer);
                return serializer;
            } catch (Throwable t) {
                Errors.rethrow(t);
                return null;
            }
        }
        return serializer;
    }

    public Serializer getSerializerFromType(Type type) {
        if (type == null) {
            return null;
        }
        Serializer serializer = sSerializerTypeMap.get(type);
        // For a non-null type this never returns null: the provider's answer is cached under the
        // type, or DefaultSerializer when there is no provider or it returns null.
        if (serializer == null) {
            if (mSerializerProvider != null) {
                serializer = mSerializerProvider.getSerializer(type);
            }
            if (serializer == null) {
                serializer = DefaultSerializer.INSTANCE;
            }
            sSerializerTypeMap.put(type, serializer);
        }
        return serializer;
    }

    public Object serialize(Annotation[] annotations, Object raw, Type type) {
        // Unlike deserialize, a null type also yields null here, so a value whose type is unknown
        // is not sent.
        if (raw == null || type == null) {
            return null;
        }
        Serializer serializer = getSerializer(type, annotations);
        if (serializer == null) {
            return raw;
        }
        long startTime = 0L;
        if (mContext.getConfiguration().printSerializeLog) {
            startTime = SystemClock.elapsedRealtime();
        }
        Object result = serializer.serialize(raw, type);
        if (mContext.getConfiguration().printSerializeLog) {
            long cost = SystemClock.elapsedRealtime() - startTime;
            Log.i(TAG, "IPC serialize, type = " + type + ", serializer = " + serializer.getClass().getSimpleName() + ", cost = " + cost);
        }
        return result;
    }

    public String serializeMethod(Method method) {
        return serializeMethod(method, false);
    }

    public String serializeMethod(Method method, boolean fromCache) {
        if (!fromCache) {
            return serializeMethodInner(method);
        }
        // Keyed by the Method object; unlike the deserialize cache it stores every result, since
        // serializeMethodInner always produces a string.
        String methodName = mMethodSerializeCache.get(method);
        if (methodName == null) {
            methodName = serializeMethodInner(method);
            mMethodSerializeCache.put(method, methodName);
        }
        return methodName;
    }

    public Object[] serializeMethodArguments(Method method, Object[] raw) {
        if (method == null || raw == null) {
            return null;
        }
        Object[] result = new Object[raw.length];
        for (int i = 0, N = raw.length; i < N; i++) {
            Object rawArg = raw[i];
            // A wrapper is replaced by the object it wraps before the serializer sees it.
            if (rawArg instanceof IPCWrapperInterface) {
                rawArg = ((IPCWrapperInterface) rawArg).getWrappedObject();
            }
            Annotation[] annotations = method.getParameterAnnotations()[i];
            Type type = method.getGenericParameterTypes()[i];
            result[i] = serialize(annotations, rawArg, type);
        }
        return result;
    }

    public String serializeMethodInner(Method method) {
        // Builds the key from the name plus, for each parameter, a comma and the class's toString.
        // For example, foo(int, String) gives foo,int,class java.lang.String, and interface
        // parameters appear with an interface prefix.
        StringBuilder builder = new StringBuilder(method.getName());
        Class<?>[] parType = method.getParameterTypes();
        for (Class<?> c : parType) {
            builder.append(",");
            builder.append(c.toString());
        }
        return builder.toString();
    }

    public Object serializeMethodResponse(Method method, Object raw) {
        return serialize(method.getAnnotations(), raw, method.getGenericReturnType());
    }

    public void setSerializerProvider(SerializerProvider serializerProvider) {
        mSerializerProvider = serializerProvider;
    }
}
