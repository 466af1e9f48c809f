package unnamed;

/**
 * A wrapper class for boolean and string
 */
public class BoolStringPair {
    public final boolean flag;
    public final String text;

    /**
     * Both fields are final, and text is stored as given, null included.
     */
    public BoolStringPair(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
