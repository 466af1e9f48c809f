/*
 * A horizontal scroll view that answers ScrollBackwardCheck by asking the platform whether it can
 * still scroll in the negative horizontal direction, toward its start.
 */
package cn.dalrinia.mobile.android.biz.home.recommendation;

import android.content.Context;
import android.widget.HorizontalScrollView;

import android.annotation.NonNull;
import unnamed.ScrollBackwardCheck;

final class RecommendationPillScrollView extends HorizontalScrollView implements ScrollBackwardCheck {
    public RecommendationPillScrollView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean canScrollBackward() {
        return canScrollHorizontally(-1);
    }
}
