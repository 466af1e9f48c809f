package unnamed;

public final class UnwrapFunction implements Converter2 {
    public UnwrapFunction() {
    }

    @Override
    public final Object apply(Object input) {
        // Any input that is not a PendingResult2 throws ClassCastException.
        return ((PendingResult2) input).getResult();
    }

    public UnwrapFunction(int i) {
    }
}
