/*
 * Builds a set from four values using Kotlin's setOf, so duplicates collapse into one entry.
 */
package unnamed;

import java.util.Set;

public final class ObjectSets {
    public static Set setOf(Object first, Object second, Object third, Object fourth) {
        return kotlin.collections.SetsKt.setOf(new Object[]{first, second, third, fourth});
    }
}
