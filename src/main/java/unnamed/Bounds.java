/*
 * Read-only rectangle given by its left and top edges plus its height and width.
 */
package unnamed;

public interface Bounds {

    int getLeft();

    int getTop();

    int getHeight();

    int getWidth();
}
