package unnamed;

/**
 * The session renderer Sessions.createSessionRenderer returns: it keeps the tracker hub it reports
 * to.
 */
public class DefaultSessionRenderer implements SessionRenderer {

    public final TrackerHub trackerHub;

    public DefaultSessionRenderer(TrackerHub trackerHub) {
        this.trackerHub = trackerHub;
    }
}
