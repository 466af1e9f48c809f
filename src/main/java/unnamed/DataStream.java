/*
 * Describes a named data source of known length whose bytes are read in chunks by offset and size,
 * and which has a release call.
 */
package unnamed;

import android.annotation.NonNull;

public interface DataStream {
  @NonNull
  Companion Companion = DataStream.Companion.INSTANCE;

  public static final class Companion {
    public static final Companion INSTANCE = new Companion(0);

    public Companion() {}

    public Companion(int i) {}
  }

  @NonNull
  String getName();

  long getLength();

  void release();

  @NonNull
  byte[] readChunk(long offset, int size);
}
