package unnamed;

/**
 * Callback pairing a node and int value with a ColorVariable on result or a StringVariable on
 * failure.
 */
public interface RequestCallback3 {
    void onResult(PropertyNode node, @ConfigValues int i, @NonNull4 ColorVariable result);
    void onFailure(PropertyNode node, @ConfigValues int i,@NonNull4 StringVariable<String> result);
}
