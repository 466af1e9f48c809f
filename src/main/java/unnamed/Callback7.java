package unnamed;

public interface Callback7 {
    void onStart();

    void onComplete();

    /**
     * Both code and msg may be null.
     */
    void onError(@Nullable2 String code, @Nullable2 String msg);
}
