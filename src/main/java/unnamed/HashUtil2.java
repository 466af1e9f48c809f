package unnamed;

/**
 * The hashCode steps of HashCombiner under the name data classes' hashCode calls them by.
 */
public final class HashUtil2 extends HashCombiner {

    private HashUtil2() {
    }
}
