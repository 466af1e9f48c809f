/*
 * Mutable holder for one task slot: an int kind and status, label and text fields, an icon URL and
 * an enabled flag. It also declares level constants running from -1 to 4.
 */
package unnamed;

public class TaskSlot {

    public static final int LEVEL_HIGHEST = 4;
    public static final int LEVEL_HIGH = 3;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_UNKNOWN = -1;

    public String footer;

    public String hint;

    public String iconUrl;

    public boolean enabled;

    public String detail;

    public String label;

    public String extra;

    public int kind;

    public int status;

    public TaskSlot(int kind) {
        this.kind = kind;
    }

    public TaskSlot(int kind, int status) {
        this.kind = kind;
        this.status = status;
    }

    /**
     * Builds a new slot and copies all nine fields from second one by one; a null second throws
     * NullPointerException at the first read.
     */
    public static TaskSlot copy(TaskSlot second) {
        TaskSlot first = new TaskSlot(second.kind);
        first.status = second.status;
        first.label = second.label;
        first.enabled = second.enabled;
        first.iconUrl = second.iconUrl;
        first.hint = second.hint;
        first.detail = second.detail;
        first.footer = second.footer;
        first.extra = second.extra;
        return first;
    }
}
