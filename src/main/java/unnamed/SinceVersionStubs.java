package unnamed;

/**
 * Empty static methods. Their only content is the SinceVersion annotation with version 1.1.
 */
public final class SinceVersionStubs {
    @SinceVersion(version = "1.1")
    public static void stubA() {
    }

    @SinceVersion(version = "1.1")
    public static void stubB() {
    }

    @SinceVersion(version = "1.1")
    public static void stubC() {
    }

    @SinceVersion(version = "1.1")
    public static void stubD() {
    }

    @SinceVersion(version = "1.1")
    public static void stubE() {
    }

    @SinceVersion(version = "1.1")
    public static void stubF() {
    }
}
