package unnamed;

/**
 * The effect engine's input: the size it renders at, and the texture (id, GL target, transform
 * matrix or null) each frame comes in.
 */
public interface InputCallback extends Component {
    void onSizeChanged(int width, int height);

    void onTextureChanged(int textureId, int textureTarget, float[] transform);
}
