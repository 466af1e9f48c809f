package unnamed;

public interface EventSink2 {
    void onEvent(@NonNull3 String category, @NonNull3 String action, long value, @NonNull3 String label);

    void onEventTag(@NonNull3 String key, @NonNull3 String value);

    void onExtendedEvent(@NonNull3 String category, @NonNull3 String action, @NonNull3 String label, @NonNull3 String extra,
                         long value, @NonNull3 String metricName);
}
