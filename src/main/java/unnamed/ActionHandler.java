package unnamed;

public interface ActionHandler {

    /**
     * Points at the one shared NOOP instance, which is built with the int constructor.
     */
    @NotNull
    ActionHandler.NoopHandler DEFAULT = ActionHandler.NoopHandler.NOOP;

    void handle(@NotNull SummaryRecord record);

    final class NoopHandler {
        public static final ActionHandler.NoopHandler NOOP = new ActionHandler.NoopHandler(0);

        public NoopHandler() {
        }

        public NoopHandler(int i) {
        }
    }
}
