/*
 * Appends part, obj1 and obj2 in order into a message and always throws RuntimeException with it.
 */
package unnamed;

public final class ThrowHelper3 {
    public static void throwWithMessage(String part, Object obj1, Object obj2) {
      final StringBuilder msg = new StringBuilder( part ).append( obj1 ).append( obj2 );
      throw new RuntimeException( msg.toString() );
    }
}
