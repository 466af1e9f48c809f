package unnamed;

public interface ObjectSupplier {
    @NonNull3
    ObjectSupplier.Companion Companion = ObjectSupplier.Companion.INSTANCE;

    /**
     * Implementations must return a non-null DeviceRiskSignals.
     */
    @NonNull3
    DeviceRiskSignals getSource();

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
