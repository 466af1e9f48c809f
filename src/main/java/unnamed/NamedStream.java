/*
 * Pairs an InputStream with an optional name; both are final, set once in the constructor and
 * returned as is by the getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.InputStream;

public final class NamedStream {
   @Nullable
   public final String name;
   @NonNull
   public final InputStream stream;

   public NamedStream(@Nullable String name, @NonNull InputStream stream) {
      this.name = name;
      this.stream = stream;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   @NonNull
   public final InputStream getStream() {
      return this.stream;
   }
}
