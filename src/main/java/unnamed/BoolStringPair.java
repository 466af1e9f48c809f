package unnamed;

/**
 * A wrapper class for boolean and string; the config result a function point's merge strategy
 * hands back (FpConfigManager reads it as this pair).
 */
public class BoolStringPair extends ConfigResult {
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
