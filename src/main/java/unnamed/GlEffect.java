package unnamed;

/**
 * One GL pass of an alimedia processor: drawn from the previous pass's texture into its own,
 * which getTextureId hands to the next.
 */
public interface GlEffect {
    void init();

    void setSize(int width, int height);

    void setFrameData(Object frameData);

    void setFaceData(float[] facePoints);

    void draw(int textureId, float[] transform);

    int getTextureId();

    void destroy();
}
