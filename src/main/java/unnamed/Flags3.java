/*
 * Holds one constant DEBUG flag, fixed to false.
 */
package unnamed;

public class Flags3 {
    public static final boolean DEBUG = false;
}
