package unnamed;

/**
 * The size of a round (circular) button: a button size that also gives the circle's diameter.
 */
public interface RoundButtonSizeSpec extends ButtonSizeSpec {
    float getDiameter();
}
