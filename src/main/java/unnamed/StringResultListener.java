package unnamed;

/**
 * Receives a non-null callback typed for a String result.
 */
public interface StringResultListener {
    void onResult(@NonNull3 ResultCallback<String> resultCallback);
}
