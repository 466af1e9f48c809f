/*
 * Int consumer that holds a double array and a generator, and passes both, together with each
 * accepted int, to b.d; of() is only a factory for it.
 */
package unnamed;

import java8.util.b;

public final class ArrayFillConsumer implements IntConsumer2 {
  public final double[] array;
  public final DoubleValueGenerator generator;

  public ArrayFillConsumer(double[] array, DoubleValueGenerator generator) {
    this.array = array;
    this.generator = generator;
  }

  @Override
  public void accept(int value) {
    b.d(array, generator, value);
  }

  public static IntConsumer2 of(double[] array, DoubleValueGenerator generator) {
    return new ArrayFillConsumer(array, generator);
  }
}
