package com.alibaba.android.dingtalkbase.skin;

import java.io.Serializable;

import androidx.annotation.ColorInt;

/** 皮肤资源 */
public class SkinResource implements Serializable {
    
    /**
     * 背景色类型：{@link SkinConst#TYPE_PURE_COLOR} 或 {@link SkinConst#TYPE_GRADIENT}
     */
    public int                   colorType;

    /** 渐变色的颜色值 */
    public @ColorInt int[]                 gradientColors;

    /**
     * 色值分界位置[0,1], 取值序列为升序<br>
     * 如果需要色值均匀分布，不用设置
     */
    public  float[]              colorPositions;

    /**
     * 渐变方向：{@link SkinConst#ORIENTATION_HORIZONTAL}、{@link SkinConst#ORIENTATION_VERTICAL}、{@link SkinConst#ORIENTATION_DIAGONAL}<br>
     * 方向不影响{@link #gradientColors}的取值顺序
     */
    public int                   gradientOrientation;

    /**
     * 单色色值
     */
    public @ColorInt int                   pureColor;

    /** 模式图标资源id*/
     public int            themeIconResId;

    /** 模式图标媒体id*/
    public String         themeIconMediaId;

    /** 跟随系统模式图标资源id*/
    public int            themeFollowSystemIconResId;

    /** 跟随系统模式图标媒体id*/
    public String         themeFollowSystemIconMediaId;

    /** 皮肤图标颜色 */
    public @ColorInt
    int                   iconColor           = SkinConst.ORIENTATION_HORIZONTAL;

    /** 皮肤的资源id*/
    public int                   imgResId            = SkinConst.ORIENTATION_HORIZONTAL;

    /** 资源图片背景的media id */
    public String         imgMediaId;

    /** 本地头图缓存*/
    public String         headImagePath;

    /** lottie动画文件名称 */
    public String         lottieName;
}
