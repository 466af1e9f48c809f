package unnamed;

import com.alibaba.dalrinia.core.HomeRecommendationsSubscription;

/**
 * The home page's recommendation overlay as the native HomeRecommendationsBridge serves it: its
 * view state, a subscription to its changes, and the user's actions on tags and prompts.
 */
public interface HomeRecommendationsApi {
    void collapse();

    void showPrompt(@NonNull3 String tagId, @NonNull3 String promptId);

    void hideTag(@NonNull3 String tagId);

    void showTag(@NonNull3 String tagId);

    void expandTag(@NonNull3 String tagId);

    @NonNull3
    HomeRecommendationsViewState getView();

    void setVisible(boolean visible);

    void hidePrompt(@NonNull3 String tagId, @NonNull3 String promptId);

    @NonNull3
    HomeRecommendationsSubscription subscribe(@NonNull3 HomeRecommendationsListener listener);

    void selectPrompt(@NonNull3 String tagId, @NonNull3 String promptId);
}
