package unnamed;

import android.annotation.Nullable;
import java.util.List;
import java.util.Map;

/**
 * The group nicks the app knows for users of a conversation (uid -> nick), answered at once from
 * what is at hand; the conference asks it for the callees it invites. The app registers it with
 * the service locator; without one, invitees keep their own nicks.
 */
public interface GroupNickProvider {
    @Nullable
    Map<String, String> getNicks(String conversationId, List<String> uids);
}
