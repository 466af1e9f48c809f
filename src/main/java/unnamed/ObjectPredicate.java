package unnamed;

/**
 * A yes/no test on a value.
 */
public interface ObjectPredicate {

    boolean test(Object value);
}
