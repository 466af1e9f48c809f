/*
 * A FrameLayout subclass with no added behavior, built from a Context and visible only inside this
 * package.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.widget.FrameLayout;

import android.annotation.NonNull;

final class FeedbackImageTile extends FrameLayout {
    public FeedbackImageTile(@NonNull Context context) {
        super(context);
    }
}
