package unnamed;

/**
 * Both strings are declared non-null.
 */
public interface PairCallback {

    public void accept(@NonNull4 String first, @NonNull4 String second);
}
