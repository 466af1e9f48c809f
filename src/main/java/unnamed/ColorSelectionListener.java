package unnamed;

/**
 * Hears the rich edit colour picker's choice; null is the default colour (no colour span).
 */
public interface ColorSelectionListener {

    void onColorSelected(Integer color);
}
