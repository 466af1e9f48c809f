/*
 * Describes one action-sheet item through setters that each return the builder, so that calls can
 * be chained.
 */
package unnamed;

/**
 * One item of an action sheet, set up through chained setters (DtActionSheetItemBuilder).
 */
public interface ActionSheetItemBuilder {
    /**
     * The id is the one value this interface lets a caller read back, through getId.
     */
    ActionSheetItemBuilder setId(long id);

    long getId();

    ActionSheetItemBuilder setText(String text);

    ActionSheetItemBuilder setTextRes(int textRes);

    ActionSheetItemBuilder setSubtitle(String subtitle);

    ActionSheetItemBuilder setSubtitleRes(int subtitleRes);

    ActionSheetItemBuilder setHint(String hint);

    ActionSheetItemBuilder setHintRes(int hintRes);

    ActionSheetItemBuilder setStyle(ActionSheetStyle style);

    ActionSheetItemBuilder setExtra(String extra);

    ActionSheetItemBuilder setDetail(String detail);

    ActionSheetItemBuilder setSelectable(boolean selectable);

    ActionSheetItemBuilder setClickable(boolean clickable);
}
