package unnamed;

public interface ValueCallback5 {
    /**
     * Receives the resolved font family, which may be null.
     */
    void accept(@Nullable2 FontFamily fontFamily);
}
