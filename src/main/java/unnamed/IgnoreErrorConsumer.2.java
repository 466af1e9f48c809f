package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Consumer that silently ignores the errors it receives.
 */
public final class IgnoreErrorConsumer implements Consumer
{
    public static final Consumer IGNORE_ERRORS = new IgnoreErrorConsumer(0);

    public IgnoreErrorConsumer()
    {
    }

    @Override
    public void accept(Object value)
    {
        // Non-Throwable values throw ClassCastException; a Throwable is dropped.
        Throwable error = (Throwable) value;
    }

    public IgnoreErrorConsumer(int i)
    {
    }
}
