package unnamed;

/**
 * The effect engine's beauty pass: switched with setEnabled, tuned by its parameters (lighten and
 * blend strength).
 */
public interface BeautyCallback extends Component {
    void onParams(float[] params);
}
