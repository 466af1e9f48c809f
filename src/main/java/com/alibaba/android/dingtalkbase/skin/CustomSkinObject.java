package com.alibaba.android.dingtalkbase.skin;

import android.view.View;

import java.io.Serializable;

import androidx.annotation.ColorInt;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 皮肤数据<br>
 * 皮肤支持原生纯色、渐变色、图片、lottie动画<br>
 * 满足预设的需求，就无需扩展代码，进行皮肤的替换<br>
 * 如果有其他实现形式需求，可以实现自定义的皮肤View<br>
 */

public class CustomSkinObject implements Serializable {

    /**
     * Fixed serialVersionUID keeps serialized instances readable across builds only while this
     * value stays unchanged.
     */
    private static final long serialVersionUID = 7259708196023021788L;
    /**
     * 皮肤类型：{@link SkinConst#SKIN_TYPE_NORMAL} 或 {@link SkinConst#SKIN_TYPE_VIEW}
     */
    public @SkinConst.SkinTypeDef
    int                   skinType;
    /** 皮肤图标颜色 */
    public @ColorInt
    int                   iconColor           = SkinConst.ORIENTATION_HORIZONTAL;
    /** 皮肤的资源id */
    public int            imgResId            = SkinConst.ORIENTATION_HORIZONTAL;
    /** 背景皮肤id */
    public String         id;
    /** 图标资源id */
    public int            themeIconResId;
    /** 跟随系统模式的图标资源id */
    public int            themeFollowSystemIconResId;
    /** 皮肤group id */
    public String         groupId;
    /** 模式名称资源id */
    public int            nameResId;
    /** 皮肤View类型下，放置的自定义皮肤view */
    public View           customSkin;
    /** 背景色类型 */
    public @SkinConst.ColorTypeDef
    int                   colorType;
    /** 渐变色的颜色值 */
    public @ColorInt
    int[]                 gradientColors;
    /**
     * 色值分界位置[0,1], 取值序列为升序<br>
     * 如果需要色值均匀分布，不用设置
     */
    public float[]        colorPositions;
    /**
     * 渐变方向：{@link SkinConst#ORIENTATION_HORIZONTAL}、{@link SkinConst#ORIENTATION_VERTICAL}、{@link SkinConst#ORIENTATION_DIAGONAL}<br>
     * 方向不影响{@link #gradientColors}的取值顺序
     */
    public int            gradientOrientation;
    /**
     * 单色色值
     */
    public @ColorInt
    int                   pureColor;
    /** 资源图片背景的media id */
    public String         imgMediaId;
    /** 本地缓存头图的path */
    public String         headImgPath;
    /** lottie动画文件名称 */
    public String         lottieName;

    /**
     * 构造渐变色 skin object
     *
     * @param colors 色值数组，用于显示渐变效果
     * @param positions 位置数组，用于确定 colors 中各色值的显示处；与colors长度不同时自动清空
     * @param orientation 渐变方向
     */
    public CustomSkinObject(@NonNull @ColorInt int[] colors, @Nullable float[] positions, int orientation) {
        skinType           = SkinConst.SKIN_TYPE_NORMAL;
        gradientColors     = colors;
        colorPositions     = positions;
        gradientOrientation = orientation;
        // Positions must pair one-to-one with colors. On a length mismatch they are dropped and
        // the colors spread evenly. For example, 3 colors with {0, 0.5} gives null positions.
        // colors must be non-null whenever positions is given.
        if (positions != null && positions.length != colors.length) {
            colorPositions = null;
        }
        colorType = SkinConst.TYPE_GRADIENT;
    }

    /**
     * 构造纯色 skin object
     *
     * @param color 纯色色值
     */
    public CustomSkinObject(@ColorInt int color) {
        // TYPE_PURE_COLOR makes CustomSkinView.applyColor call setColor(pureColor) instead of
        // building a gradient.
        skinType   = SkinConst.SKIN_TYPE_NORMAL;
        pureColor  = color;
        colorType = SkinConst.TYPE_PURE_COLOR;
    }

    /**
     * 构造 skin object
     */
    public CustomSkinObject() {
        // colorType and pureColor stay 0, so this object is a pure color of 0, which is fully
        // transparent ARGB. imgResId also stays 0, so no texture image is shown.
        skinType   = SkinConst.SKIN_TYPE_NORMAL;
    }

    /**
     * 构造 skin object<br>
     * 如果使用自定义的VIEW实现皮肤效果，需要构造函数
     *
     * @param view 自定义皮肤view
     */
    public CustomSkinObject(View view) {
        // SKIN_TYPE_VIEW makes setCustomSkinObject reset color, image and lottie and show only
        // this view. The color fields are ignored.
        skinType         = SkinConst.SKIN_TYPE_VIEW;
        customSkin       = view;
    }
}
