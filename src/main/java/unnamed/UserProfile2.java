/*
 * Read-only view of a user's uid, nickname and avatar media id.
 */
package unnamed;

public interface UserProfile2 {
    String getAvatarMediaId();

    String getNick();

    String getUid();
}
