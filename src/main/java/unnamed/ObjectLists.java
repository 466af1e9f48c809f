/*
 * Builds a list of the four arguments, nulls included, in argument order through Kotlin's listOf.
 */
package unnamed;

import java.util.List;

public final class ObjectLists {

    public static List asList(Object first, Object second, Object third, Object fourth) {

        return kotlin.collections.CollectionsKt.listOf(new Object[]{first, second, third, fourth});
    }
}
