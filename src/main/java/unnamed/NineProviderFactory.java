/*
 * Captures nine functional objects and calls b.K0 with them only when get is called, so each get
 * makes a fresh call with the same captured objects. create is a static shorthand for the
 * constructor. The fields keep constructor order, which is also the order passed to b.K0; swapping
 * two arguments of the same type still compiles but hands them to b.K0 in swapped positions.
 */
package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java8.util.function.BiFunction;
import java8.util.function.Supplier;
import java8.util.stream.b;

public final class NineProviderFactory implements Supplier {
    public final Supplier first;
    public final Supplier second;
    public final BiConsumer third;
    public final BiConsumer fourth;
    public final TernaryOperator fifth;
    public final TernaryOperator sixth;
    public final Function seventh;
    public final Function eighth;
    public final BiFunction ninth;

    public NineProviderFactory(Supplier first, Supplier second, BiConsumer third, BiConsumer fourth, TernaryOperator fifth, TernaryOperator sixth, Function seventh, Function eighth, BiFunction ninth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
    }

    public static Supplier create(Supplier first, Supplier second, BiConsumer third, BiConsumer fourth, TernaryOperator fifth, TernaryOperator sixth, Function seventh, Function eighth, BiFunction ninth) {
        return new NineProviderFactory(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth);
    }

    /**
     * b.K0 runs anew on every call; no result is kept here.
     */
    @Override
    public Object get() {
        return b.K0(this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.eighth, this.ninth);
    }
}
