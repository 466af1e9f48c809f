/*
 * Forwards each accepted object unchanged to the Consumer it holds; wrap is a static factory that
 * builds such a forwarder.
 */
package unnamed;

public final class ConsumerWrapper implements Consumer<Object> {
   public final Consumer<Object> delegate;

   public ConsumerWrapper(Consumer<Object> delegate) {
      super();
      this.delegate = delegate;
   }

   public static Consumer<Object> wrap(Consumer<Object> iid) {
      return new ConsumerWrapper(iid);
   }

   @Override
   public void accept(Object obj) {
      this.delegate.accept(obj);
   }
}
