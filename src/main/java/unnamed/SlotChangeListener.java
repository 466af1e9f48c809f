package unnamed;

/**
 * Told that the configuration behind a slot may have changed (ViewManagerImpl re-reads a bound
 * view's visibility): the slot manager holds these listeners.
 */
public interface SlotChangeListener {

    void onSlotChanged();
}
