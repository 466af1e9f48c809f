package unnamed;

/**
 * An emotion tab's red-dot session (EmotionTabModel.session): its id, whether it is closed, and
 * close() once the dot was seen (EmotionFooterView.clearTabRedDot).
 */
public interface ClosableSession {

    String getId();

    boolean isClosed();

    void close();
}
