/*
 * Deprecated interface that adds no members beyond those of ConversationInterceptor.
 */
package unnamed;

@Deprecated
public interface LegacyMarker extends ConversationInterceptor {
}
