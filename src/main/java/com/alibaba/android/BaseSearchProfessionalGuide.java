/*
 * Holds the host Activity and guide text, copied from an argument object when the guide is built,
 * plus a shown flag that only setGuideShown changes; reset does nothing here.
 */
package com.alibaba.android;

import android.app.Activity;

import android.annotation.NonNull;

public class BaseSearchProfessionalGuide {
    public Activity hostActivity;

    public String guideText;

    public boolean guideShown = false;

    public BaseSearchProfessionalGuide(@NonNull BuildSearchProfessionalGuideArgs args) {
        hostActivity = args.hostActivity;
        guideText = args.guideText;
    }

    public void reset() {
        // do nothing
    }

    public void setGuideShown(boolean shown) {
        guideShown = shown;
    }

    public static class BuildSearchProfessionalGuideArgs {
        public Activity hostActivity;
        public String guideText;
    }
}
