package unnamed;

/**
 * A view or screen that can follow the app skin: SkinManager calls renderSkin on each registered
 * one when the skin changes, and only those whose skin support is on repaint.
 */
public interface SkinSupport {
    boolean isSupportSkin();

    void setSupportSkin(boolean supportSkin);

    void renderSkin();
}
