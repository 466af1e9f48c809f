package unnamed;

/**
 * Where RenderLeakMonitor reports too many live MCS renders. stand-in: no evidence of the engine's behaviour: it reports nowhere.
 */
public final class LeakNotifier {
    private LeakNotifier() {
    }

    public static void report(String message, int count) {
    }
}
