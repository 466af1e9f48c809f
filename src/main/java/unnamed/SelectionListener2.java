/*
 * Single-method callback whose onChange receives a SelectionListener2 as its argument.
 */
package unnamed;

public interface SelectionListener2 {
    void onChange(SelectionListener2 selectionListener2);
}
