package unnamed;

/**
 * Builds an object when it is first needed (McsRenderImpl hands DeferredVideoRenderer the real
 * renderer this way).
 */
public interface RendererProvider<T> {
    T get();
}
