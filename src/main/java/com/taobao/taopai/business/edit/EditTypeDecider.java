/*
 * Decides which editing features the video editor offers and maps each feature key to its panel
 * fragment and its title. getFeatureList first honours a single-feature editor mode from the
 * params. Otherwise it starts from a scene-dependent default and drops the features the params
 * switch off. The feature keys are plain strings shared by every method, so the same constant must
 * be used to build the list, look up an index, create the fragment and fetch the title.
 */
package com.taobao.taopai.business.edit;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.TPEditVideoActivity;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.ArrayList;
import java.util.Arrays;

import android.annotation.NonNull;

/**
 * 根据传入参数来判断用户可选编辑项
 */

public class EditTypeDecider {

    public static final String FEATURE_CUT = "cut";

    public static final String FEATURE_MUSIC = "music";

    public static final String FEATURE_EFFECT = "effect";

    public static final String FEATURE_FACE = "face";

    public static final String FEATURE_BEAUTY = "beauty";

    public static final String FEATURE_FILTER = "filter";

    public static final String FEATURE_FONT = "font";

    //裁剪
    public static final String FEATURE_CLIP = "clip";

    /**
     * Editor-mode names have the same values as FEATURE_MUSIC and FEATURE_FILTER, so they compare
     * equal to those keys.
     */
    public static final String EDITOR_MODE_MUSIC = "music";

    public static final String EDITOR_MODE_FILTER = "filter";

    public static final String FEATURE_PREVIEW = "preview";

    /**
     * Returns null for any key without a panel here, such as clip, face, beauty or preview. The
     * music panel gets the params held by the activity, read through BaseActivity.
     */
    public TPEditFeatureBaseFragment createFeatureFragment(TPEditVideoActivity activity, @NonNull String feature) {
        TPEditFeatureBaseFragment fragment = null;
        if (TextUtils.equals(feature, FEATURE_FILTER)) {
            fragment = new FilterFeatureFragment();
        }
        else if (TextUtils.equals(feature, FEATURE_MUSIC)) {
            fragment = EditMusicFragment.newInstance(((BaseActivity) activity).params);
        }
        else if (TextUtils.equals(feature, FEATURE_FONT)) {
            fragment = new FontFeatureFragment();
        }
        else if (TextUtils.equals(feature, FEATURE_CUT)) {
            fragment = new CutFeatureFragment();
        } else if (TextUtils.equals(feature, FEATURE_EFFECT)) {
            fragment = new EffectFeatureFragment();
        }
        return fragment;
    }

    public ArrayList<String> getFeatureList(@NonNull TaopaiParams params) {
        // An editor mode returns its one-feature list as it is, skipping every switch below.
        ArrayList<String> list = getEditorModeFeatures(params);
        if (list != null) {
            return list;
        }

        // The template scene has a shorter default in a different order; the removals below apply
        // to either list.
        if (params.isQianniuTemplateScene()) {
            list = new ArrayList<>(Arrays.asList(FEATURE_FONT, FEATURE_FILTER, FEATURE_MUSIC));
        } else {
            list =  new ArrayList<>(Arrays.asList(FEATURE_CUT, FEATURE_MUSIC, FEATURE_EFFECT, FEATURE_FILTER, FEATURE_FONT));
        }

        // feature bit of the filter editor
        if (!params.hasFeatureBit(2048)) {
            // Removal by value drops the key if present and otherwise does nothing. For example, a
            // template scene with the filter bit set and music off ends up as font, filter.
            list.remove(FEATURE_FILTER);
        }

        if (params.isMusicOff()) {
            list.remove(FEATURE_MUSIC);
        }

        if (params.isVideoEffectOff()) {
            list.remove(FEATURE_EFFECT);
        }

        if (params.isSubtitleOff()) {
            list.remove(FEATURE_FONT);
        }

        return list;
    }

    public ArrayList<String> getEditorModeFeatures(@NonNull TaopaiParams params) {
        // Cut wins over filter, and filter over music, when several modes are set. Null means no
        // mode, and getFeatureList then builds the full list.
        if (params.isCutEditorMode()) {
            return new ArrayList<>(Arrays.asList(FEATURE_CUT));
        }

        if (params.isFilterEditorMode()) {
            return new ArrayList<>(Arrays.asList(FEATURE_FILTER));
        }

        if (params.isMusicEditorMode()) {
            return new ArrayList<>(Arrays.asList(FEATURE_MUSIC));
        }

        return null;
    }

    public int indexOfFeature(ArrayList<String> featureList, @NonNull String current) {
        // 0 covers both the first feature and every failure (a null or empty list, an empty key,
        // or a key not found), so a missing key cannot be told apart from the first entry.
        if (featureList == null || featureList.size() == 0 || TextUtils.isEmpty(current)) return 0;

        for (int i = 0; i < featureList.size(); i ++) {
            if (TextUtils.equals(featureList.get(i), current)) {
                return i;
            }
        }

        return 0;
    }

    //根据功能来获取功能的别名，即UI显示上所用的功能标题
    public String getFeatureTitle(Context context, @NonNull String selectedItem) {
        // A switch on a null String throws NullPointerException, so the key must be non-null;
        // unknown keys are returned as their own title.
        switch (selectedItem) {
            case FEATURE_FILTER:
                return context.getResources().getString(R.string.tp_edit_filter);

            case FEATURE_MUSIC:
                return context.getResources().getString(R.string.tp_edit_music);

            case FEATURE_EFFECT:
                return context.getResources().getString(R.string.tp_edit_effect);

            case FEATURE_CUT:
                return context.getResources().getString(R.string.tp_edit_cut);

            case FEATURE_FONT:
                return context.getResources().getString(R.string.tp_edit_font);

        }

        return selectedItem;
    }
}
