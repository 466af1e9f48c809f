/*
 * Supplier that returns the streamsVersion field of the given ConferenceInfo, read anew on each
 * get call.
 */
package unnamed;

import java8.util.function.Supplier;

public final class ResultSupplier implements Supplier {
   public final ConferenceInfo source;

   public ResultSupplier(ConferenceInfo source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.streamsVersion;
   }
}
