package unnamed;

/**
 * Look of the guide bubbles: the corner radius and the inner padding.
 */
public interface GuideTheme {

    float getRadius();

    int getPadding();
}
