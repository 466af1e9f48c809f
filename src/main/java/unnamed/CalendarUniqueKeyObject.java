package unnamed;

/**
 * An event's identity across calendars: its folder, its unique id and, for one occurrence of a
 * recurring event, the recurrence id (CalendarResponseActionObject reads all three).
 */
public class CalendarUniqueKeyObject implements java.io.Serializable {
    private final String folderId;
    private final String uniqueId;
    private final String recurrenceId;

    public CalendarUniqueKeyObject(String folderId, String uniqueId, String recurrenceId) {
        this.folderId = folderId;
        this.uniqueId = uniqueId;
        this.recurrenceId = recurrenceId;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getRecurrenceId() {
        return recurrenceId;
    }
}
