/*
 * Immutable width and height pair; UNSPECIFIED sets both to Integer.MIN_VALUE to mark a size that
 * is absent.
 */
package unnamed;

public final class Size2 {
    public static final Size2 UNSPECIFIED = new Size2(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public final int height;

    public final int width;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
