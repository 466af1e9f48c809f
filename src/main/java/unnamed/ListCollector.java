/*
 * A Consumer that adds each accepted value to the list it wraps; of is a factory for it. Raw types
 * mean the element type is never checked.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListCollector implements Consumer {
    public final List target;
    public ListCollector(List target)
    {
        this.target = target;
    }
    public static Consumer of(List target)
    {
        return new ListCollector(target);
    }
    @Override
    public void accept(Object value)
            {
                this.target.add(value);
    }
}
