/*
 * Holds the preference key that records whether the home AI search guide was shown, and that
 * guide's scene name.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

public class GuideConstants {
    public static final String PREF_KEY_AI_SEARCH_HOME_GUIDE = "pref_key_im_ai_search_home_guide";
    public static final String SCENE_AI_SEARCH_HOME_GUIDE = "scene_ai_search_home_guide_0614";
}
