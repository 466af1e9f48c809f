package unnamed;

/**
 * Hands out the remote-call proxy for a service interface. The transport installs its provider
 * with setProvider once its channel is set up; until then every lookup gives null.
 */
public final class ServiceLocator2 {

    /** Makes the proxy for a service interface. */
    public interface ServiceProvider {
        <T> T get(Class<T> cls);
    }

    private static volatile ServiceProvider provider;

    private ServiceLocator2() {
    }

    public static void setProvider(ServiceProvider serviceProvider) {
        provider = serviceProvider;
    }

    public static <T> T get(Class<T> cls) {
        ServiceProvider current = provider;
        return current == null || cls == null ? null : current.get(cls);
    }

    public static <T> T getService(Class<T> cls) {
        return get(cls);
    }

    public static <T> T locate(Class<T> cls) {
        return get(cls);
    }
}
