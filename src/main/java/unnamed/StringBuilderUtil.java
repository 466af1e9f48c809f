/*
 * Appends flag and then value to sb in place, and returns its whole contents; for example, "x"
 * with true and "y" gives "xtruey".
 */
package unnamed;

public final class StringBuilderUtil extends ToStringHelper {
    public static String appendToBuilder(StringBuilder sb, boolean flag, String value){
        sb.append(flag);
        sb.append(value);
        return sb.toString();
    }
}
