package unnamed;

/** Raises a wrong state found while reading data, with a message made of the pieces. */
public final class ErrorLogger3 {

    private ErrorLogger3() {
    }

    public static void report(Object... pieces) {
        StringBuilder message = new StringBuilder();
        for (Object piece : pieces) {
            message.append(piece);
        }
        throw new IllegalStateException(message.toString());
    }
}
