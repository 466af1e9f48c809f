package unnamed;

/**
 * A payload that hands itself over as another type (ActionModelUtils.getPayloadOfType): the value
 * for the requested class, or null when it has none.
 */
public interface Transformer2 {
    Object transform(Class<?> type);
}
