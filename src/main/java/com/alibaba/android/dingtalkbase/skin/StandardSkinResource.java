/*
 * Builds the fixed list of built-in skins once, when the class is first loaded, and exposes it as
 * an unmodifiable list. Light and dark come from the no-argument constructor and carry only an id,
 * icons and a name. The other seven are vertical three-color gradients, each with a texture image,
 * an icon color, icons and a name.
 */
package com.alibaba.android.dingtalkbase.skin;

import com.alibaba.android.dingtalkbase.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandardSkinResource {

    /**
     * Assigned once in the static block. The list itself cannot be modified, but each object in it
     * has public mutable fields that every caller shares.
     */
    public static List<CustomSkinObject> skinObjects;

    static {
        List<CustomSkinObject> skinObjectList = new ArrayList<>();
        // One positions array is shared by all gradient skins. Its three entries match the three
        // colors, so the constructor keeps it rather than dropping it. Writing to it would change
        // every gradient skin at once.
        float[] positions = { 0f, 0.8f, 1.0f };

        // The default constructor leaves colorType at TYPE_PURE_COLOR with pureColor 0 and
        // imgResId 0. On a skin view this paints transparent and hides the image view.
        CustomSkinObject lightSkinObject = new CustomSkinObject();
        lightSkinObject.id = SkinConst.THEME_LIGHT;
        lightSkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_light;
        lightSkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_light_fs;
        lightSkinObject.nameResId = R.string.dt_skin_name_light;
        skinObjectList.add(lightSkinObject);

        CustomSkinObject darkSkinObject = new CustomSkinObject();
        darkSkinObject.id = SkinConst.THEME_DARK;
        darkSkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_dark;
        // Dark uses the same drawable for its follow-system icon as for its regular icon.
        darkSkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_dark;
        darkSkinObject.nameResId = R.string.dt_skin_name_dark;
        skinObjectList.add(darkSkinObject);

        // The AI and blue skins use identical colors and differ only in texture, icon color, icons
        // and name.
        CustomSkinObject aiSkinObject = new CustomSkinObject(new int[]{0xFFDCE9FF, 0x33DCE9FF, 0x00FFFFFF}, positions, SkinConst.ORIENTATION_VERTICAL);
        aiSkinObject.id = SkinConst.THEME_AI;
        aiSkinObject.imgResId = R.drawable.dt_skin_standard_textture_ai;
        aiSkinObject.iconColor = 0xFF2474FF;
        aiSkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_ai;
        aiSkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_ai_fs;
        aiSkinObject.nameResId = R.string.dt_skin_name_ai;
        skinObjectList.add(aiSkinObject);

        CustomSkinObject blueSkinObject = new CustomSkinObject(new int[]{0xFFDCE9FF, 0x33DCE9FF, 0x00FFFFFF}, positions, SkinConst.ORIENTATION_VERTICAL);
        blueSkinObject.id = SkinConst.THEME_BLUE;
        blueSkinObject.imgResId = R.drawable.dt_skin_standard_textture_blue;
        blueSkinObject.iconColor = 0xFF007FFF;
        blueSkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_blue;
        blueSkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_blue_fs;
        blueSkinObject.nameResId = R.string.dt_skin_name_blue;
        skinObjectList.add(blueSkinObject);

        // Each remaining gradient skin follows the same pattern: its own first color, then two
        // shared-position stops along a vertical gradient.
        CustomSkinObject greenSkinObject = new CustomSkinObject(new int[]{0xFFB9F3C4, 0x33B9F3C4,0x00FFFFFF}, positions, SkinConst.ORIENTATION_VERTICAL);
        greenSkinObject.id = SkinConst.THEME_GREEN;
        greenSkinObject.imgResId = R.drawable.dt_skin_standard_textture_green;
        greenSkinObject.iconColor = 0xFF269F6D;
        greenSkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_green;
        greenSkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_green_fs;
        greenSkinObject.nameResId = R.string.dt_skin_name_green;
        skinObjectList.add(greenSkinObject);

        CustomSkinObject goldSkinObject = new CustomSkinObject(new int[]{0xFFF8E8DA,0x33F8E8DA,0x00FFFFFF}, positions, SkinConst.ORIENTATION_VERTICAL);
        goldSkinObject.id = SkinConst.THEME_GOLD;
        goldSkinObject.imgResId = R.drawable.dt_skin_standard_textture_gold;
        goldSkinObject.iconColor = 0xFF9B662D;
        goldSkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_gold;
        goldSkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_gold_fs;
        goldSkinObject.nameResId = R.string.dt_skin_name_gold;
        skinObjectList.add(goldSkinObject);

        CustomSkinObject pinkSkinObject = new CustomSkinObject(new int[]{0xFFFFD3DC,0x33FFD3DC,0x00FFFFFF}, positions, SkinConst.ORIENTATION_VERTICAL);
        pinkSkinObject.id = SkinConst.THEME_PINK;
        pinkSkinObject.imgResId = R.drawable.dt_skin_standard_textture_pink;
        pinkSkinObject.iconColor = 0xFFE85A64;
        pinkSkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_pink;
        pinkSkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_pink_fs;
        pinkSkinObject.nameResId = R.string.dt_skin_name_pink;
        skinObjectList.add(pinkSkinObject);

        CustomSkinObject purpleSkinObject = new CustomSkinObject(new int[]{0xFFD8D6FB,0x33D8D6FB,0x00FFFFFF}, positions, SkinConst.ORIENTATION_VERTICAL);
        purpleSkinObject.id = SkinConst.THEME_PURPLE;
        purpleSkinObject.imgResId = R.drawable.dt_skin_standard_textture_purple;
        purpleSkinObject.iconColor = 0xFF5647DE;
        purpleSkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_purple;
        purpleSkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_purple_fs;
        purpleSkinObject.nameResId = R.string.dt_skin_name_purple;
        skinObjectList.add(purpleSkinObject);

        CustomSkinObject graySkinObject = new CustomSkinObject(new int[]{0xFFBDC9E2,0x33BDC9E2,0x00FFFFFF}, positions, SkinConst.ORIENTATION_VERTICAL);
        graySkinObject.id = SkinConst.THEME_GRAY;
        graySkinObject.imgResId = R.drawable.dt_skin_standard_textture_gray;
        graySkinObject.iconColor = 0xFF4E6387;
        graySkinObject.themeIconResId = R.drawable.dt_skin_theme_cell_gray;
        graySkinObject.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_gray_fs;
        graySkinObject.nameResId = R.string.dt_skin_name_gray;
        skinObjectList.add(graySkinObject);
        // Wrapped only after all nine entries are added. Index order is light, dark, ai, blue,
        // green, gold, pink, purple, gray.
        skinObjects = Collections.unmodifiableList(skinObjectList);
    }

    /**
     * Returns the same shared list on every call, not a copy.
     */
    public static List<CustomSkinObject> getSkinObjects() {
        return skinObjects;
    }
}
