/*
 * A Requester that also answers requestFusion for one of the mode codes 0 to 4, returning an int.
 */
package unnamed;

public interface FusionRequester<T> extends Requester<T> {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;

    public int requestFusion(int mode);
}
