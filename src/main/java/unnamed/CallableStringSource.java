/*
 * StringSource whose get calls the stored Callable on every invocation and casts the result to
 * String.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Supplies its value from a {@link Callable}.
 */
public final class CallableStringSource extends StringSource {
    public final Callable callable;

    public CallableStringSource(Callable callable, SourceConfig config) {
        super(false, 1, 5, null, null, null);
        this.callable = callable;
    }

    @Override
    public final String get() {
        try {
            return (String) this.callable.call();
        } catch (Exception e) {
            // Any exception from call or from the cast lands here; null is returned only if
            // Errors.rethrow itself returns normally.
            Errors.rethrow(e);
            return null;
        }
    }
}
