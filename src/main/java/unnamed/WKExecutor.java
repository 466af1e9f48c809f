package unnamed;

import java.util.concurrent.Executor;

/**
 * The IM SDK's built-in executor (WKManager.getDefaultExecutor; getExecutor hands it out as a plain Executor).
 */
public interface WKExecutor extends Executor {
}
