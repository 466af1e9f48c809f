/*
 * Declares two boolean queries, isActive and isChecked, about an implementing object's state.
 */
package unnamed;

public interface Stateful {
    boolean isActive();

    boolean isChecked();
}
