package unnamed;

/**
 * The common type of the application lifecycle callbacks; AppLifecycle2 extends it with its calls.
 */
public interface AppLifecycleBase {
}
