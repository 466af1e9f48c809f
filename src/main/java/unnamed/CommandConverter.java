/*
 * Executor that hands every command to Dispatcher2.dispatch; both constructors create the same
 * stateless instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CommandConverter implements Executor {
    public CommandConverter() {
    }

    @Override
    public final void execute(Runnable command) {
        Dispatcher2.dispatch(command);
    }

    public CommandConverter(int i) {
    }
}
