/*
 * Appends three values to the caller's builder, then throws an IllegalArgumentException carrying
 * the builder's full text; it never returns normally.
 */
package unnamed;

public final class ErrorThrower3 {

    public static void throwIllegalArgument(StringBuilder sb, Object arg1, Object arg2, Object arg3) {
        sb.append(arg1);
        sb.append(arg2);
        sb.append(arg3);
        throw new IllegalArgumentException(sb.toString());
    }


}
