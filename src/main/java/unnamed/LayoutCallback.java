package unnamed;

/**
 * A feature of FeatureGPUImageView told around the view's layout: beforeLayout before the
 * children are laid out, afterLayout after (onLayout's arguments as given).
 */
public interface LayoutCallback {
    void beforeLayout(boolean changed, int left, int top, int right, int bottom);

    void afterLayout(boolean changed, int left, int top, int right, int bottom);
}
