package unnamed;

/**
 * Starts a builder with a text followed by a label, for log and display lines that go on with
 * more appends.
 */
public final class LabelAppender {

    private LabelAppender() {
    }

    public static StringBuilder append(Object text, Object label) {
        return new StringBuilder().append(text).append(label);
    }

    public static StringBuilder start(Object text, Object label) {
        return append(text, label);
    }

    public static StringBuilder builder(Object text, Object label) {
        return append(text, label);
    }

    public static StringBuilder startBuilder(Object text, Object label) {
        return append(text, label);
    }
}
