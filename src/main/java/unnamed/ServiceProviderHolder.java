/*
 * Holds the ServiceProvider in use, starting as DEFAULT; volatile makes a replacement visible to
 * all threads.
 */
package unnamed;

public final class ServiceProviderHolder {
    public static final ServiceProvider DEFAULT = new DefaultServiceProvider(0);
    public static volatile ServiceProvider current = DEFAULT;

    public static ServiceProvider getCurrent() {
        return current;
    }
}
