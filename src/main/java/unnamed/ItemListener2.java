/*
 * Callback interface receiving each Item added and each Item removed.
 */
package unnamed;

public interface ItemListener2 {
    void onAdded(Item item);

    void onRemoved(Item item);
}
