/*
 * Declares get, set and compare-and-set operations on a single value of type T.
 */
package unnamed;

public interface AtomicValue<T> extends ValueProvider<T>, MutableValueSource<T> {
   void setValue(T value);

   @Override
   T getValue();

   boolean compareAndSet(T expect, T update);
}
