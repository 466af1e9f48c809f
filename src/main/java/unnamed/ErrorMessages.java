package unnamed;

/** The message of an error about an object: the object, then what is wrong with it. */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String format(Object subject, String problem) {
        return subject + problem;
    }
}
