package unnamed;

import android.annotation.NonNull;
import java.io.InputStream;

/**
 * Pairs an input stream with an optional name. The name may be null, but the stream may not.
 */
public final class NamedStream {
   @Nullable2
   public final String name;
   @NonNull
   public final InputStream stream;

   public NamedStream(@Nullable2 String name, @NonNull InputStream stream) {
      this.name = name;
      this.stream = stream;
   }

   @Nullable2
   public final String getName() {
      return this.name;
   }

   @NonNull
   public final InputStream getStream() {
      return this.stream;
   }
}
