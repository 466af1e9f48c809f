package unnamed;

/**
 * The hashCode steps of HashCombiner under the name data classes' hashCode calls them by.
 */
public final class HashCodeUtil extends HashCombiner {

    private HashCodeUtil() {
    }
}
