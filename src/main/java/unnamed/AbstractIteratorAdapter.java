/*
 * Wraps a TransformingIterator so it also works as a ListIterator. Backward moves and index
 * queries go straight to the backing list iterator, and each element that previous returns passes
 * through transform first. add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

/** An implementation of {@link ListIterator} that delegates to a backing {@link ListIterator}. */
@GwtCompatible
@NonNullDefault
public abstract class AbstractIteratorAdapter<F, T>
    extends TransformingIterator<F, T> implements ListIterator<T> {
  public AbstractIteratorAdapter(ListIterator<? extends F> backingIterator) {
    super(backingIterator);
  }

  /**
   * The iterator is kept as given, but getBackingIterator later casts it to ListIterator, so the
   * backward and index methods throw ClassCastException unless a ListIterator was passed here.
   */
  public AbstractIteratorAdapter(Iterator<? extends F> iterator) {
    super(iterator);
  }

  @SuppressWarnings("unchecked")
  public final ListIterator<? extends F> getBackingIterator() {
    return (ListIterator<? extends F>) backingIterator;
  }

  @Override
  public final boolean hasPrevious() {
    return getBackingIterator().hasPrevious();
  }

  @Override
  public final int nextIndex() {
    return getBackingIterator().nextIndex();
  }

  @Override
  @TypeParameterNullness
  public final T previous() {
    return transform(getBackingIterator().previous());
  }

  @Override
  public final int previousIndex() {
    return getBackingIterator().previousIndex();
  }

  @Override
  public void add(@TypeParameterNullness T e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void set(@TypeParameterNullness T e) {
    throw new UnsupportedOperationException();
  }
}
