package unnamed;

/**
 * The trace manager the host registers on ServiceLocator3 (setManager); when one is there,
 * TraceUtils hands every trace to it instead of writing its own.
 */
public interface AppManager {

    void trace(String module, String traceName, String message);
}
