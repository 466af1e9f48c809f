package unnamed;

/**
 * The answer of RealmInterface.runStrategy: whether the strategy ran (the module's default answers false).
 */
public interface StrategyCallback {
    void onResult(boolean success);
}
