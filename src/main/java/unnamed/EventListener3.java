package unnamed;

public interface EventListener3 {
   @NonNull3
   Companion DEFAULT = Companion.INSTANCE;

   void onEvent(@NonNull3 EventPayload event);

   /**
    * Holds no state. DEFAULT refers to its single shared instance.
    */
   final class Companion {
      public static final Companion INSTANCE = new Companion(0);

      public Companion() {}

      public Companion(int marker) {}
   }
}
