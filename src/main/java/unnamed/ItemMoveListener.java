package unnamed;

/**
 * An item of a list was dragged from one position to another.
 */
public interface ItemMoveListener {

    void onItemMove(int from, int to);
}
