package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * Calls transformer once per next(). hasNext() does not call it, and results are not kept.
 */
public final class TransformingIterator implements Iterator, ReadOnlyMarker {
   public final TransformingSequence owner;
   @NonNull3
   public final Iterator sourceIterator;

   public TransformingIterator(TransformingSequence owner) {
      this.owner = owner;
      this.sourceIterator = owner.sequence.iterator();
   }

   @NonNull3
   public final Iterator getSourceIterator() {
      return this.sourceIterator;
   }

   @Override
   public boolean hasNext() {
      return this.sourceIterator.hasNext();
   }

   @Override
   public Object next() {
      return ((Function1)this.owner.transformer).invoke(this.sourceIterator.next());
   }

   @Override
   public void remove() {
      // Always throws, because the view is read-only.
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
