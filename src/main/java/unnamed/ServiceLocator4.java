package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Conference services by interface. The host registers each implementation under its interface;
 * a remote-call interface that nothing registered is asked of ServiceLocator2. Anything else
 * gives null until it is registered.
 */
public final class ServiceLocator4 {

    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator4() {
    }

    /** The shared registry. */
    public static final class Holder {
        private static final ServiceLocator4 INSTANCE = new ServiceLocator4();

        private Holder() {
        }

        public static ServiceLocator4 instance() {
            return INSTANCE;
        }
    }

    /** Stores impl under cls, replacing any earlier one; a null impl removes the entry. */
    public static <T> void register(Class<T> cls, T impl) {
        if (impl == null) {
            Holder.INSTANCE.services.remove(cls);
        } else {
            Holder.INSTANCE.services.put(cls, impl);
        }
    }

    public static <T> T get(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        Object impl = Holder.INSTANCE.services.get(cls);
        if (impl != null) {
            return cls.cast(impl);
        }
        if (RemoteServiceBase.class.isAssignableFrom(cls)) {
            return ServiceLocator2.get(cls);
        }
        return null;
    }

    public static <T> T getService(Class<T> cls) {
        return get(cls);
    }

    public static <T> T locate(Class<T> cls) {
        return get(cls);
    }
}
