/*
 * Declares a mutable holder of text fields, a count, an enabled flag and a final source, alongside
 * int state codes 0 to 6. Both constructors give the fields their starting values and then throw a
 * RuntimeException, and every getter and setter throws one as well, so any constructor or method
 * call on this class ends in that exception.
 */
package unnamed;

public final class ChatSessionInfo {
    /**
     * The codes are declared out of numeric order, and STATE_SIX and STATE_SIX_ALIAS share the
     * value 6, so they compare equal and one switch cannot use both as case labels.
     */
    public static final int STATE_FIVE = 5;
    public static final int STATE_FOUR = 4;
    public static final int STATE_ONE = 1;
    public static final int STATE_SIX = 6;
    public static final int STATE_SIX_ALIAS = 6;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    public static final int STATE_ZERO = 0;
    public String author;
    public int count;
    public String description;
    public boolean enabled;
    public String label;
    public String note;
    /**
     * No constructor assigns payload, so it is the one text field left at the Java default null
     * instead of the empty string.
     */
    public String payload;
    /**
     * Final; both constructors assign it null rather than an empty string.
     */
    public final String source;
    public String subtitle;
    public String summary;
    public String tag;
    public String title;
    public String url;

    /**
     * title starts as the empty string like the other text fields, enabled as true and count as 0,
     * and the throw after these assignments keeps the constructor from returning an object.
     */
    public ChatSessionInfo(String title) {
        this.title = "";
        this.subtitle = "";
        this.summary = "";
        this.description = "";
        this.author = "";
        this.source = null;
        this.url = "";
        this.enabled = true;
        this.label = "";
        this.tag = "";
        this.count = 0;
        this.note = "";
        throw new RuntimeException("Stub!");
    }

    /**
     * This getter and each accessor below throw a RuntimeException before any field is read or
     * written.
     */
    public String getAuthor() {
        throw new RuntimeException("Stub!");
    }

    public int getCount() {
        throw new RuntimeException("Stub!");
    }

    public String getDescription() {
        throw new RuntimeException("Stub!");
    }

    public String getLabel() {
        throw new RuntimeException("Stub!");
    }

    public String getNote() {
        throw new RuntimeException("Stub!");
    }

    public String getPayload() {
        throw new RuntimeException("Stub!");
    }

    public String getSource() {
        throw new RuntimeException("Stub!");
    }

    public String getSubtitle() {
        throw new RuntimeException("Stub!");
    }

    public String getSummary() {
        throw new RuntimeException("Stub!");
    }

    public String getTag() {
        throw new RuntimeException("Stub!");
    }

    public String getTitle() {
        throw new RuntimeException("Stub!");
    }

    public String getUrl() {
        throw new RuntimeException("Stub!");
    }

    public boolean isEnabled() {
        throw new RuntimeException("Stub!");
    }

    public void setAuthor(String author) {
        throw new RuntimeException("Stub!");
    }

    public void setCount(int count) {
        throw new RuntimeException("Stub!");
    }

    public void setDescription(String description) {
        throw new RuntimeException("Stub!");
    }

    public void setEnabled(boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    public void setLabel(String label) {
        throw new RuntimeException("Stub!");
    }

    public void setNote(String note) {
        throw new RuntimeException("Stub!");
    }

    public void setPayload(String payload) {
        throw new RuntimeException("Stub!");
    }

    public void setSource(String source) {
        throw new RuntimeException("Stub!");
    }

    public void setSubtitle(String subtitle) {
        throw new RuntimeException("Stub!");
    }

    public void setSummary(String summary) {
        throw new RuntimeException("Stub!");
    }

    public void setTitle(String title) {
        throw new RuntimeException("Stub!");
    }

    public void setUrl(String url) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Assigns the same defaults in the same order as the one-argument constructor, none of them
     * taken from its thirteen arguments, and then throws the same exception.
     */
    public ChatSessionInfo(String id, String title, int userId, String summary, String description, String avatar, boolean isOnline, String logo, String status, String type, String navigateTo, String access, String push) {
        this.title = "";
        this.subtitle = "";
        this.summary = "";
        this.description = "";
        this.author = "";
        this.source = null;
        this.url = "";
        this.enabled = true;
        this.label = "";
        this.tag = "";
        this.count = 0;
        this.note = "";
        throw new RuntimeException("Stub!");
    }
}
