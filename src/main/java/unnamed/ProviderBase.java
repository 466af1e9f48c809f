package unnamed;

/**
 * The common type of the providers; ContextProvider extends it and adds getContext().
 */
public interface ProviderBase {
}
