package unnamed;

/**
 * An effect pipeline drawing each frame into a caller's texture or framebuffer: set up at a size
 * on the GL thread, rendered once a frame, its parts (input, beauty, face, colour table) reached
 * through its ComponentProvider.
 */
public interface Compositor {
    void setup(int width, int height);

    /**
     * outputTarget is GL_TEXTURE_2D (output names a texture) or GL_FRAMEBUFFER (a framebuffer).
     */
    void render(int output, int outputTarget);

    void release();

    ComponentProvider getComponentProvider();
}
