package unnamed;

/**
 * A crash reporter behind a readiness check: isReady brings it up if it is not yet and says
 * whether it runs.
 */
public interface CrashFilter {
    boolean isReady();
}
