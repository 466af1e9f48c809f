package unnamed;

/** Builds log and error messages: the pieces are appended in order to a StringBuilder. */
public final class ConcatFormatter {

    private ConcatFormatter() {
    }

    public static StringBuilder concat(Object... pieces) {
        return append(new StringBuilder(), pieces);
    }

    public static StringBuilder newBuilder(Object... pieces) {
        return concat(pieces);
    }

    public static StringBuilder create(Object... pieces) {
        return concat(pieces);
    }

    public static StringBuilder builder(Object... pieces) {
        return concat(pieces);
    }

    public static StringBuilder begin(Object... pieces) {
        return concat(pieces);
    }

    /** Appends the pieces to the given builder and returns it. */
    public static StringBuilder append(StringBuilder builder, Object... pieces) {
        for (Object piece : pieces) {
            builder.append(piece);
        }
        return builder;
    }

    /** Appends the pieces to the given builder and returns the text. */
    public static String join(StringBuilder builder, Object... pieces) {
        return append(builder, pieces).toString();
    }
}
