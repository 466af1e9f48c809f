/*
 * Immutable holder of one int, typed by a ResultBase subtype.
 */
package unnamed;

public final class IndexHolder2<R extends ResultBase> {
    public final int value;

    public IndexHolder2(int value) {
        this.value = value;
    }
}
