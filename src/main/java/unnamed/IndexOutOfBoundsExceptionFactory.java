package unnamed;

public final class IndexOutOfBoundsExceptionFactory implements Converter2 {

    public IndexOutOfBoundsExceptionFactory() {
    }

    /**
     * Wraps the String argument as the message of a new exception. Non-String input throws
     * ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return new StringIndexOutOfBoundsException((String) obj);
    }

    public IndexOutOfBoundsExceptionFactory(int i) {
    }
}
