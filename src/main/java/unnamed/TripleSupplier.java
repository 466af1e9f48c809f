package unnamed;

public final class TripleSupplier implements Supplier3 {
   public final Supplier3 first;
   public final Supplier3 second;
   public final Supplier3 third;

   public TripleSupplier(Supplier3 first, Supplier3 second, Supplier3 third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object get() {
      // Each get() builds a new SplitInstallDelegate from the three suppliers, each wrapped by
      // ProviderUtils.lazy, in first, second, third order.
      DbSettings firstValue = ProviderUtils.lazy(this.first);
      DbSettings secondValue = ProviderUtils.lazy(this.second);
      DbSettings thirdValue = ProviderUtils.lazy(this.third);
      return new SplitInstallDelegate(firstValue, secondValue, thirdValue);
   }
}
