package unnamed;

import java.util.concurrent.Executor;

/**
 * 直接Executor，用于同步execute
 * Executor that invokes {@link Runnable#run()} directly in the calling thread.
 *
 */
public final class DirectExecutor2 implements Executor {

  public DirectExecutor2() {}

  @Override
  public final void execute(Runnable command) {
    // Runs on the caller's thread, and exceptions propagate to the caller of execute.
    command.run();
  }

  /**
   * The int argument is ignored.
   */
  public DirectExecutor2(int i) {}
}
