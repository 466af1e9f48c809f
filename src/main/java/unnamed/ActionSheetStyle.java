package unnamed;

/**
 * The look of one action-sheet item: colour and text-size resources of its title, subtitle,
 * hint and caption, and whether the title is bold.
 */
public interface ActionSheetStyle {

    int titleColor();

    int titleTextSize();

    int subtitleColor();

    int hintColor();

    int captionTextSize();

    /** Only the title style sets a bold title. */
    default boolean isBold() {
        return false;
    }
}
