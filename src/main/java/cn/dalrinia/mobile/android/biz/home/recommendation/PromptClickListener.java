package cn.dalrinia.mobile.android.biz.home.recommendation;

import android.view.View;

import unnamed.HomeRecommendationPrompt;

/**
 * A null groupKey makes clicks do nothing. The listener is looked up on every click, not captured
 * when the row is built.
 */
public final class PromptClickListener implements View.OnClickListener {
    public final String groupKey;
    public final HomeRecommendationRowView rowView;
    public final HomeRecommendationPrompt prompt;

    public PromptClickListener(String groupKey, HomeRecommendationRowView rowView, HomeRecommendationPrompt prompt) {
        this.groupKey = groupKey;
        this.rowView = rowView;
        this.prompt = prompt;
    }

    @Override
    public final void onClick(View view) {
        String groupKey = this.groupKey;
        if (groupKey != null) {
            HomeRecommendationRowView.Listener listener = HomeRecommendationRowView.getListener(this.rowView);
            if (listener != null) {
                HomeRecommendationPrompt prompt = this.prompt;
                listener.onPromptClicked(groupKey, prompt.id, prompt.prompt);
            }
        }
    }
}
