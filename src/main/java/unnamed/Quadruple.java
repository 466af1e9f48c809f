/*
 * Immutable holder of four values of independent types; it defines no equals or hashCode, so
 * instances compare by identity.
 */
package unnamed;

public class Quadruple<T0, T1, T2, T3> {
    public final T0 first;

    public final T1 second;

    public final T2 third;

    public final T3 fourth;

    public Quadruple(T0 first, T1 second, T2 third, T3 fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
