/*
 * A predicate on a primitive int that returns true when the value passes.
 */
package unnamed;

public interface IntFilter {

    boolean test(int i);

}
