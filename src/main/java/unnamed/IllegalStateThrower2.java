/*
 * Appends the four arguments in order to the caller's builder, which stays modified, and then
 * throws IllegalStateException with the builder's text; it never returns normally.
 */
package unnamed;

public final class IllegalStateThrower2 {
    public static void throwIllegalState(StringBuilder message, Object arg1, int arg2, Object arg3, int arg4) {
        message.append(arg1);
        message.append(arg2);
        message.append(arg3);
        message.append(arg4);
        throw new IllegalStateException(message.toString());
    }
}
