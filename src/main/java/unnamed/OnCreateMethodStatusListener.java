package unnamed;

/** Told when the application context's onCreate has finished its work. */
public interface OnCreateMethodStatusListener {
    void onComplete();
}
