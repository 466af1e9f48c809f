package unnamed;

/**
 * Marks a component a renderer hands out by type (Renderer.getComponent(Class)).
 */
public interface Extension2 {
}
