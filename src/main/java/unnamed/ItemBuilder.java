package unnamed;

/**
 * One row of a dialog's item list as the dialog builders set it up (DtDialogItemBuilder).
 */
public interface ItemBuilder {
    ItemBuilder setId(long id);

    ItemBuilder setText(String text);

    ItemBuilder setEnabled(boolean enabled);

    ItemBuilder setTextRes(int resId);

    ItemBuilder setStyle(FontSpec style);

    long getId();

    ItemBuilder setClickable(boolean clickable);
}
