/*
 * Shared constants and helpers for a hash structure: a multiplier, a default capacity of 16, a
 * rehash marker symbol, and value holders. Shared holders are reused for null and Boolean.TRUE,
 * and other values get a fresh holder.
 */
package unnamed;

import android.annotation.NonNull;

public final class HashSupport {

   public static final int HASH_MULTIPLIER = -1640531527;
   public static final int DEFAULT_CAPACITY = 16;
   @NonNull
   public static final LockFreeSymbol REHASH_MARKER = new LockFreeSymbol("REHASH");
   @NonNull
   public static final ValueWrapper NULL_HOLDER = new ValueWrapper(null);
   @NonNull
   public static final ValueWrapper TRUE_HOLDER = new ValueWrapper(Boolean.TRUE);

   /**
    * Always throws, because notImplemented throws UnsupportedOperationException, so the throw null
    * after it is never reached. The Void return type lets callers use it where an expression is
    * expected.
    */
   public static final Void fail() {
      notImplemented();
      throw null;
   }

   public static final LockFreeSymbol getRehashMarker() {
      return REHASH_MARKER;
   }

   public static final ValueWrapper wrap(Object value) {
      return wrapValue(value);
   }

   public static final ValueWrapper wrapValue(Object value) {
      // For example, wrapValue(null) returns NULL_HOLDER and wrapValue(true) returns TRUE_HOLDER,
      // so those compare by identity, while wrapValue("x") allocates a new holder on each call.
      ValueWrapper holder = value == null ? NULL_HOLDER : (value.equals(Boolean.TRUE) ? TRUE_HOLDER : new ValueWrapper(value));
      return holder;
   }

   public static final Void notImplemented() {
      throw new UnsupportedOperationException("not implemented");
   }
}
