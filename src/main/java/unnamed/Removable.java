package unnamed;

public interface Removable {
    /**
     * Callers must invoke this on the UI thread.
     */
    @UiThread
    void remove();
}
