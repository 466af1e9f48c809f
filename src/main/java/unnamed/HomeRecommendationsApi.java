package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.HomeRecommendationsSubscription;

/**
 * The home page's recommendation overlay as the native HomeRecommendationsBridge serves it: its
 * view state, a subscription to its changes, and the user's actions on tags and prompts.
 */
public interface HomeRecommendationsApi {
    void collapse();

    void showPrompt(@NonNull String tagId, @NonNull String promptId);

    void hideTag(@NonNull String tagId);

    void showTag(@NonNull String tagId);

    void expandTag(@NonNull String tagId);

    @NonNull
    HomeRecommendationsViewState getView();

    void setVisible(boolean visible);

    void hidePrompt(@NonNull String tagId, @NonNull String promptId);

    @NonNull
    HomeRecommendationsSubscription subscribe(@NonNull HomeRecommendationsListener listener);

    void selectPrompt(@NonNull String tagId, @NonNull String promptId);
}
