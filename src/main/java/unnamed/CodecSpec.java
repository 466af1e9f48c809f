package unnamed;

/**
 * A codec flag setting: its config key and default (the pair), and the flag names its value may
 * list with the bit each name sets (parallel arrays, read by DeviceFlagConfig.getFlags).
 */
public class CodecSpec extends KeyValuePair<Integer> {
    public final String[] flagNames;
    public final int[] flagValues;

    public CodecSpec(String key, int defaultValue, String[] flagNames, int[] flagValues) {
        super(key, defaultValue);
        this.flagNames = flagNames;
        this.flagValues = flagValues;
    }
}
