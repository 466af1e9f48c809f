/*
 * Sequence that pairs an underlying sequence with a transformer applied to its elements. Each
 * iterator call builds a new TransformingIterator.SequenceIterator over the stored sequence and
 * transformer. flatMap passes the source, the transformer and the new function together to
 * FlatMappingSequence instead of wrapping this object.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.sequences.Sequence;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class TransformingSequence<T, R> implements Sequence<R> {
   @NonNull
   public final Sequence<T> sequence;
   @NonNull
   public final Function1<T, R> transformer;

   /**
    * Both arguments are null-checked through getClass, and the casts only narrow the wildcard
    * generics.
    */
   public TransformingSequence(@NonNull Sequence<? extends T> sequence, @NonNull Function1<? super T, ? extends R> transformer) {
      sequence.getClass();
      transformer.getClass();
      this.sequence = (Sequence<T>)sequence;
      this.transformer = (Function1<T, R>)transformer;
   }

   public static final Sequence access$getSequence$p(TransformingSequence owner) {
      return owner.sequence;
   }

   public static final Function1 access$getTransformer$p(TransformingSequence owner) {
      return owner.transformer;
   }

   @Override
   @NonNull
   public Iterator<R> iterator() {
      return (Iterator)(new TransformingIterator.SequenceIterator(this.sequence, this.transformer));
   }

   @NonNull
   public <E> Sequence<E> flatMap(@NonNull Function1<? super R, ? extends Iterator<? extends E>> function) {
      function.getClass();
      return (Sequence)(new FlatMappingSequence(this.sequence, this.transformer, function));
   }
}
