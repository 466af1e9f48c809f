package unnamed;

public final class IntConstantFunction implements Converter2 {

    public final int value;

    public IntConstantFunction(int value) {
        this.value = value;
    }

    /**
     * The argument is ignored; every call returns the same value, boxed.
     */
    @Override
    public final Object apply(Object obj) {
        return this.value;
    }
}
