package unnamed;

/**
 * The look of a notice bar (DtNoticeBar.setStyle): each member answers a resource id, resolved
 * against the bar's resources. The three style groups fill in the colours and the close button;
 * the concrete style names its icon.
 */
public interface NoticeStyle {
    int backgroundColor();

    int contentColor();

    int iconColor();

    /** The icon font glyph's string resource, shown in the bar's icon view. */
    int getIconResId();

    boolean isCloseVisible();
}
