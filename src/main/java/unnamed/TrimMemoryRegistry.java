package unnamed;

/**
 * Registers and unregisters listeners that receive an Integer on each trim-memory callback.
 */
public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(@NonNull3 ValueConsumer3<Integer> listener);

    void removeOnTrimMemoryListener(@NonNull3 ValueConsumer3<Integer> listener);
}
