/*
 * Tracks a mutable position in an ItemList. A negative index selects the list's fallback visual
 * instead of an element, and refresh hands the current index back to the list.
 */
package unnamed;

public class IndexedCursor {
    public int index;
    public final ItemList items;

    public IndexedCursor(ItemList root, int index) {
        this.items = root;
        this.index = index;
    }

    public Visual getCurrent() {
        if (this.index < 0) {
            return this.items.getFallbackVisual();
        }
        return (Visual)this.items.getVisuals().get(this.index);
    }

    public void refresh() {
        this.items.refresh(this.index);
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
