/*
 * Maps a Set to its sequential stream; any other argument throws ClassCastException.
 */
package unnamed;

import java.util.Set;
import java.util.function.Function;

public final class SetToStreamFunction implements Function
{
    @Override
    public final Object apply(final Object o) {
        return ((Set)o).stream();
    }
}
