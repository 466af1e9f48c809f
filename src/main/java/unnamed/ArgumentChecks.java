package unnamed;

public final class ArgumentChecks {

    public static void failWithArguments(Object message, Object separator, Object terminator) {
        // String concatenation turns each null argument into "null".
        throw new IllegalArgumentException("" + message + separator + terminator);
    }
}
