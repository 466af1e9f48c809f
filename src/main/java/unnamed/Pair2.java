/*
 * Holds two values of independent types; equals and hashCode are not overridden.
 */
package unnamed;

public class Pair2<T0, T1> {

    public final T0 first;

    public final T1 second;

    public Pair2(T0 first, T1 second) {
        this.first = first;
        this.second = second;
    }
}
