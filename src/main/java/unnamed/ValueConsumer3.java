/*
 * A single-method callback that receives one value of type T per call.
 */
package unnamed;

public interface ValueConsumer3<T> {
  void accept(T entry);
}
