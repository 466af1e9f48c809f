/*
 * Callback that receives one value of type T and returns nothing.
 */
package unnamed;

/**
 * 值消费回调
 */
public interface ValueConsumer5<T> {

  void accept(T value);
}
