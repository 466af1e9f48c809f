package unnamed;

/**
 * A size preset of the tag view: the horizontal padding (width) and the height, in pixels.
 */
public interface TagSize {
    int getWidth();

    int getHeight();
}
