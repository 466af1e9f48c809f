/*
 * Adapts an int callback: it keeps an array and an IntToObjectFunction, and on each accept it
 * passes both, plus the received index, to b.a.
 */
package unnamed;

import java8.util.b;

public final class ArrayIndexConsumer implements IntCallback2 {

    public final Object[] values;
    public final IntToObjectFunction consumer;

    public ArrayIndexConsumer(Object[] values, IntToObjectFunction consumer) {
        this.values = values;
        this.consumer = consumer;
    }

    public static IntCallback2 of(Object[] values, IntToObjectFunction consumer) {
        return new ArrayIndexConsumer(values, consumer);
    }

    @Override
    public void accept(int i) {
        b.a(values, consumer, i);
    }
}
