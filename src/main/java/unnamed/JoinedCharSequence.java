/*
 * Deferred Supplier over three character sequences, which are kept as given; each get call passes
 * them in order to b.U and returns its result, and of wraps construction as a Supplier.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.b;

public final class JoinedCharSequence implements Supplier {
    public final CharSequence first;
    public final CharSequence second;
    public final CharSequence third;

    public JoinedCharSequence(CharSequence first, CharSequence second, CharSequence third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Supplier of(CharSequence first, CharSequence second, CharSequence third) {
        return new JoinedCharSequence(first, second, third);
    }

    @Override
    public Object get() {
        return b.U(this.first, this.second, this.third);
    }
}
