package unnamed;

/**
 * Buffer index arithmetic of the form {@code (a - b) / c + d}.
 */
public final class IndexMath {

    private IndexMath() {
    }

    public static int index(int a, int b, int c, int d) {
        return (a - b) / c + d;
    }
}
