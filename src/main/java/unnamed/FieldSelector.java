package unnamed;

public final class FieldSelector
        implements Function3 {
    public FieldSelector() {
    }

    /**
     * item must be an ItemHolder; any other type throws ClassCastException.
     */
    @Override
    public final Object apply(Object item) {
        return ((ItemHolder)item).value;
    }

    public FieldSelector(int i) {
    }
}
