package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Fetches the group nicks of users in a conversation (uid -> nick) for the conference's callee
 * list. The app registers it with the service locator; without one, no nicks are fetched.
 */
public interface UserGroupNickService {
    void getUserGroupNicks(String conversationId, List<String> uids, ResultCallback6<Map<String, ? extends String>> callback);
}
