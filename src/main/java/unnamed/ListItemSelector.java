package unnamed;

/**
 * Tracks the checked state of list items by position. setAllChecked covers every item.
 */
public interface ListItemSelector {
    /**
     * Flags the item at the position as either checked or unchecked.
     */
    void setItemChecked(int position, boolean checked);

    /**
     * Returns whether or not the item at the indicated position is checked.
     */
    boolean isItemChecked(int position);

    /**
     * Flags all items as either checked or unchecked.
     */
    void setAllChecked(boolean checked);

    /**
     * Returns the number of items in the list
     */
    int getItemCount();

}
