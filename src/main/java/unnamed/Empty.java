package unnamed;

/**
 * Wraps one value in a final field, which is never reassigned after construction.
 */
public final class Empty {
   @NonNull3
   @FieldTarget
   public final Object value;

   public Empty(@NonNull3 Object value) {
      this.value = value;
   }

   @Override
   @NonNull3
   public String toString() {
      return Strings.finish(new StringBuilder("Empty["), this.value, ']');
   }
}
