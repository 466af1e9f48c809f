package unnamed;

/**
 * Callback that receives each ChangeEvent, with a stateless shared companion.
 */
public interface ChangeListener2 {

    @NotNull
    public static final CompanionObject Companion = CompanionObject.INSTANCE;

    void handle(@NotNull ChangeEvent changeEvent);

    final class CompanionObject {
        public static final CompanionObject INSTANCE = new CompanionObject(0);

        public CompanionObject() {
        }

        /**
         * The marker argument is ignored; both constructors build the same object.
         */
        public CompanionObject(int marker) {
        }
    }
}
