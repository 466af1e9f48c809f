package unnamed;

/**
 * One shared instance. toString returns the same text as Kotlin's Unit.
 */
public final class UnitValue {
    @NonNull3
    public static final UnitValue INSTANCE = new UnitValue(0);

    public UnitValue() {
    }

    @Override
    @NonNull3
    public String toString() {
        return "kotlin.Unit";
    }

    public UnitValue(int marker) {
    }
}
