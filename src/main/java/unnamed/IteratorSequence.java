/*
 * Turns a provider of iterators into an Iterable of IndexedEntry values. Each iterator() call
 * invokes the provider again, so every loop starts from a fresh iterator passed to
 * kotlin.collections.g.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Iterator;

public final class IteratorSequence<T> implements Iterable<IndexedEntry<? extends T>>, MappedMarker {
   @NonNull
   public final ValueProvider<Iterator<T>> iteratorProvider;

   public IteratorSequence(@NonNull ValueProvider<? extends Iterator<? extends T>> iteratorProvider) {
      this.iteratorProvider = (ValueProvider<Iterator<T>>) (ValueProvider) iteratorProvider;
   }

   @Override
   @NonNull
   public Iterator<IndexedEntry<? extends T>> iterator() {
      return (Iterator) (new kotlin.collections.g<>(this.iteratorProvider.invoke()));
   }
}
