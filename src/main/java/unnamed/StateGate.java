/*
 * Declares an active-state query and a handler taking and returning a boolean.
 */
package unnamed;

public interface StateGate {

    boolean isActive();

    boolean handleState(boolean state);
}
