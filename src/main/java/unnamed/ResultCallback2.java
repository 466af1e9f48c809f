package unnamed;

public interface ResultCallback2 {
    /**
     * Called with a non-null LivePlayInfo.
     */
    void onResult(@NonNull4 LivePlayInfo result);
}
