package unnamed;

public final class SessionMapper implements ValueTransform {
   public SessionMapper() {
   }

   @Override
   public final Object apply(Object profile) {
      return JoinSuccessEvent.formatStreamKey((ItemHolder)profile);
   }

   public SessionMapper(int i) {
   }
}
