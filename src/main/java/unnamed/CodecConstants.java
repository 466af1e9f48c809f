/*
 * Groups integer and string constants into nested Mode and Profile classes; all three constructors
 * throw, so the classes only hold constants.
 */
package unnamed;

public class CodecConstants {

    public static final String NONE = null;

    public CodecConstants() {
        throw new RuntimeException("Stub!");
    }

    public static class Mode {

        /**
         * Assigned in a static block, so this is not a compile-time constant and callers read it
         * at class initialization instead of inlining it.
         */
        public static final int DEFAULT;
        static {
            DEFAULT = 0;
        }

        public Mode() {
            throw new RuntimeException("Stub!");
        }
    }

    public static class Profile {

        public static final int FIRST = 33;

        public static final int SECOND = 34;

        public static final int THIRD = 34;

        public static final int FOURTH = 35;

        public Profile() {
            throw new RuntimeException("Stub!");
        }
    }

}
