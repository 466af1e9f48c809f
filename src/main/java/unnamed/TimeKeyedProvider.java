/*
 * Lookup contract returning a kotlin TimedValue for the long key timeUs.
 */
package unnamed;

import kotlin.time.TimedValue;

public interface TimeKeyedProvider {
    TimedValue getValueAtTime(long timeUs);
}
