package unnamed;

/**
 * The text view a TextViewSelectionHelper drives: the helper tells it when the selection is
 * cleared and which character range the selection spans now, and the view paints it.
 */
public interface SelectionCallback {
    void clearSelection();

    void setSelection(int start, int end);
}
