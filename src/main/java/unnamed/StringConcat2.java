/*
 * Returns a builder rather than a String, so callers can keep appending. For example, ("id=", 42,
 * ";") gives "id=42;".
 */
package unnamed;

public final class StringConcat2 {

    public static StringBuilder concat(String s1, long num,String s3){
        StringBuilder sb = new StringBuilder(s1);
        return sb.append(num).append(s3);
    }
}
