package unnamed;

/**
 * Told when a recorder panel (the beauty filter panel, the sticker pane) is dismissed.
 */
public interface DismissCallback {
    void onDismiss();
}
