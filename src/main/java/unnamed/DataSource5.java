/*
 * Contract for reading byte arrays by command and size, reporting a time and shutting down;
 * readBytes has the JVM form of a Kotlin suspend function returning byte[].
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DataSource5 {

  @NotNull
  public static final Companion DEFAULT = Companion.INSTANCE;

  static final class Companion {

    public static final Companion INSTANCE = new Companion(0);

    public Companion() {
    }

    public Companion(int i) {
    }
  }

  @Nullable
  Object readBytes(long command, int size, @NotNull Continuation<? super byte[]> completion);
  long getTime();
  void shutdown();
}
