/*
 * Always throws a RuntimeException whose message is errorInfo followed by userLevel.
 */
package unnamed;

public final class ErrorThrower {
    public static void throwError(String errorInfo, int userLevel) {
        String errorMessage = errorInfo + userLevel;
        throw new RuntimeException(errorMessage);
    }
}
