/*
 * Bridges Java streams and ElementSequence both ways and collects streams into lists. Each
 * as*Iterable wrapper returns the stream's own iterator, so it can be iterated only once. asStream
 * goes the other way through a lazily created ordered spliterator of unknown size.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;
import java.util.Iterator;
import java.util.List;
import java.util.PrimitiveIterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import kotlin.collections.c;

public final class StreamsKt {
   public static Spliterator asSpliterator(ElementSequence sequence) {
      Iterator iterator = sequence.iterator();
      // Characteristic 16 is Spliterator.ORDERED, so encounter order is kept while no size is
      // reported.
      return Spliterators.spliteratorUnknownSize(iterator, 16);
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final ElementSequence<Double> asDoubleIterable(@NonNull final DoubleStream stream) {
      return new ElementSequence<Double>() {
         @Override
         @NonNull
         public Iterator<Double> iterator() {
            // Calling iterator() consumes the stream; a second call throws IllegalStateException,
            // and values are boxed as they are read.
            PrimitiveIterator.OfDouble iterator = stream.iterator();
            return iterator;
         }
      };
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final ElementSequence<Integer> asIntIterable(@NonNull final IntStream stream) {
      return new ElementSequence<Integer>() {
         @Override
         @NonNull
         public Iterator<Integer> iterator() {
            PrimitiveIterator.OfInt iterator = stream.iterator();
            return iterator;
         }
      };
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final ElementSequence<Long> asLongIterable(@NonNull final LongStream stream) {
      return new ElementSequence<Long>() {
         @Override
         @NonNull
         public Iterator<Long> iterator() {
            PrimitiveIterator.OfLong iterator = stream.iterator();
            return iterator;
         }
      };
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final <T> ElementSequence<T> asIterable(@NonNull final Stream<T> stream) {
      return new ElementSequence<T>() {
         @Override
         @NonNull
         public Iterator<T> iterator() {
            Iterator<T> iterator = stream.iterator();
            return iterator;
         }
      };
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final <T> Stream<T> asStream(@NonNull ElementSequence<? extends T> sequence) {
      // The supplier delays sequence.iterator() until a terminal operation starts; false makes the
      // stream sequential.
      Stream stream = StreamSupport.stream(() -> asSpliterator(sequence), 16, false);
      return stream;
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final List<Double> toDoubleList(@NonNull DoubleStream stream) {
      // toArray is terminal, so the stream cannot be reused after this; the filled array is passed
      // to c.p.
      double[] values = stream.toArray();
      return c.p(values);
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final List<Integer> toIntList(@NonNull IntStream stream) {
      int[] values = stream.toArray();
      return c.r(values);
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final List<Long> toLongList(@NonNull LongStream stream) {
      long[] values = stream.toArray();
      return c.s(values);
   }

   @NonNull
   @SinceKotlin(
      version = "1.2"
   )
   public static final <T> List<T> toList(@NonNull Stream<T> stream) {
      // Collectors.toList promises nothing about the list's type or mutability.
      Object collected = stream.collect(Collectors.toList());
      return (List) collected;
   }
}
