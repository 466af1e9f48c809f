package unnamed;

/**
 * One user panel of a cloud record layout: whose stream fills it and which of that user's sources
 * (the server's record layout panel fields).
 */
public class RecordUserPanel {
    public final String userId;
    public final String sourceType;

    public RecordUserPanel(String userId, String sourceType) {
        this.userId = userId;
        this.sourceType = sourceType;
    }
}
