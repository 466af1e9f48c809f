package unnamed;

/**
 * Receives error messages and performance alarm events; both arguments are marked non-null.
 */
public interface ErrorListener {
    void onError(@NonNull3 String message);

    void onEvent(@NonNull3 PerformanceAlarm event);
}
