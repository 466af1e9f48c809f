package unnamed;

/**
 * A media source that can be switched on or off. Its label is declared non-null.
 */
public interface MediaSource {
    boolean isEnabled();

    @NonNull4
    String getLabel();
}
