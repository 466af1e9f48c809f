package unnamed;

public final class ResultSupplier implements ValueGetter {
   public final ConferenceInfo source;

   public ResultSupplier(ConferenceInfo source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.streamsVersion;
   }
}
