package unnamed;

/** Provides instances of type `T`. */
public interface Provider2<T> {
  /** Returns an instance of type `T`. */
  T get();
}
