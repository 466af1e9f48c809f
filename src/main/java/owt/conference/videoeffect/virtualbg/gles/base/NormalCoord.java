package owt.conference.videoeffect.virtualbg.gles.base;

/**
 * The whole viewport as a triangle strip of four vertices, with the texture's full extent mapped
 * onto it.
 */
public class NormalCoord extends Base2DCoord {
    private static final float[] FULL_RECT_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    private static final float[] FULL_RECT_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    public NormalCoord() {
        super(FULL_RECT_COORDS, FULL_RECT_TEX_COORDS);
    }
}
