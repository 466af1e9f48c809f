/*
 * Stateless IndexedConsumer whose shared instance forwards each long[] array and index to
 * java8.util.stream.i.f1. Arrays of other types fail the cast.
 */
package unnamed;

public final class LongArrayConsumer implements IndexedConsumer {
   public static final LongArrayConsumer INSTANCE = new LongArrayConsumer(0);

   public LongArrayConsumer() {}

   public static IndexedConsumer get() {
      return INSTANCE;
   }

   @Override
   public void accept(Object array, int index) {
      java8.util.stream.i.f1((long[]) array, index);
   }

   public LongArrayConsumer(int marker) {}
}
