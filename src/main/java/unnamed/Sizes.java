/*
 * Holds two int constants: a default size of 48 and a default padding of 20.
 */
package unnamed;

public final class Sizes {

    public static final int DEFAULT_SIZE = 48;

    public static final int DEFAULT_PADDING = 20;
}
