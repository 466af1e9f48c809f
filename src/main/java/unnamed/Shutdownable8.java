package unnamed;

public interface Shutdownable8 {
  void shutdown();

  @NonNull2
  Companion DEFAULT = Companion.EMPTY;

  /**
   * Marker holder; the int constructor argument is ignored.
   */
  final class Companion {
    public static final Companion EMPTY = new Companion(0);

    public Companion() {
    }

    public Companion(int marker) {
    }
  }
}
