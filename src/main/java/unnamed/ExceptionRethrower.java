package unnamed;

/** Throws a throwable as it is, checked or not. */
public final class ExceptionRethrower {

    private ExceptionRethrower() {
    }

    public static void rethrow(Throwable error) {
        ExceptionRethrower.<RuntimeException>throwUnchecked(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable error) throws T {
        throw (T) error;
    }
}
