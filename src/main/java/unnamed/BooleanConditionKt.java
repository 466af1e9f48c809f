package unnamed;

public final class BooleanConditionKt {
    /**
     * Returns null, not false, when condition is false.
     */
    @Nullable2
    public static final Boolean conditionalValue(boolean condition, boolean value) {
        if (condition) {
            return Boolean.valueOf(value);
        }
        return null;
    }
}
