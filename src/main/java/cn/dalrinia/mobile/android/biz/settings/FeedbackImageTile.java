package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.NonNull3;

/**
 * A FrameLayout adding nothing beyond its context constructor.
 */
final class FeedbackImageTile extends FrameLayout {
    public FeedbackImageTile(@NonNull3 Context context) {
        super(context);
    }
}
