/*
 * Single-method contract whose refresh call takes no arguments and returns nothing.
 */
package unnamed;

public interface Refreshable {
    public void refresh();
}
