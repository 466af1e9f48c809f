/*
 * Forwards voice-input visibility requests from a VisibilityCallback caller to the held activity's
 * setVoiceInputVisibility, which ignores them until the overlay exists.
 */
package com.alibaba.android.dingtalkbase;

import unnamed.VisibilityCallback;

public class VoiceInputVisibilityListener implements VisibilityCallback {
    public final DingtalkBaseActivity activity;

    public VoiceInputVisibilityListener(DingtalkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setVoiceInputVisible(boolean visible) {
        activity.setVoiceInputVisibility(visible);
    }
}
