/*
 * Provider that, on every get, passes each of its three providers to ProviderUtils.lazy, types
 * each result as DbSettings, and builds a new SplitInstallDelegate from the three in first,
 * second, third order.
 */
package unnamed;

import javax.inject.Provider;

public final class TripleSupplier implements Provider {
   public final Provider first;
   public final Provider second;
   public final Provider third;

   public TripleSupplier(Provider first, Provider second, Provider third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object get() {
      DbSettings firstValue = ProviderUtils.lazy(this.first);
      DbSettings secondValue = ProviderUtils.lazy(this.second);
      DbSettings thirdValue = ProviderUtils.lazy(this.third);
      return new SplitInstallDelegate(firstValue, secondValue, thirdValue);
   }
}
