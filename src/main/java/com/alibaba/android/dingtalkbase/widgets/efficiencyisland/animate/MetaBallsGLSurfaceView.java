/*
 * Draws blended circles with an OpenGL ES 2 renderer, one circle for each visible sibling view in
 * a parent container, with fill and border colors. init sets up a translucent RGBA surface,
 * creates the renderer and draws only on request. Packed ARGB colors go through toLinear
 * (brightness, contrast, sRGB curve) and then correctRgb (saturation) in toFloatRgba before
 * syncRenderer hands them to the renderer. The ColorCorrection statics are shared by every
 * instance and take effect only on the next syncRenderer. refreshBalls does nothing until
 * setParentContainer has been called, and each setter ends with requestRender.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;

import java.util.ArrayList;

/**
 * 基于 OpenGL ES 的元球视图，根据父容器中子 View 的位置和尺寸绘制融合的圆形。
 */
public class MetaBallsGLSurfaceView extends GLSurfaceView {

    public MetaBallsGLRenderer mRenderer;
    public ViewGroup mContainer;
    /**
     * Multiplies every circle radius computed in refreshBalls.
     */
    public float mRadiusScale = 1f;
    
    /**
     * Alpha 0 with RGB 0; under SOFT-like settings (contrast 0.9) a 0 channel maps to 0.05 before
     * the curve and so does not stay 0, but alpha remains 0.
     */
    public int mFillColor = Color.argb(0, 0, 0, 0);
    public int mBorderColor = Color.argb(0, 0, 0, 0);

    /**
     * 颜色校正预设枚举
     * 提供一些常用的颜色校正参数组合
     */
    public enum ColorCorrectionPreset {
        /**
         * Fields follow the ColorCorrection order: gamma, brightness, contrast, saturation. Even
         * NO_CORRECTION keeps the s / 12.92 segment, so 0.04 becomes about 0.0031 rather than
         * 0.04.
         */
        DEFAULT(2.4f, 1.0f, 1.0f, 1.0f),      // 默认：标准 Gamma 2.4
        BRIGHTER(2.2f, 1.1f, 1.05f, 1.0f),    // 更明亮：降低 Gamma，提高亮度
        DARKER(2.6f, 0.95f, 1.05f, 1.0f),     // 更深邃：提高 Gamma，降低亮度
        HIGH_CONTRAST(2.4f, 1.0f, 1.15f, 1.1f), // 高对比度：提高对比度和饱和度
        SOFT(2.2f, 1.0f, 0.9f, 0.95f),        // 柔和：降低 Gamma，降低对比度和饱和度
        NO_CORRECTION(1.0f, 1.0f, 1.0f, 1.0f); // 无校正：Gamma=1.0
        
        public final float gamma;
        public final float brightness;
        public final float contrast;
        public final float saturation;
        
        ColorCorrectionPreset(float gamma, float brightness, float contrast, float saturation) {
            this.gamma = gamma;
            this.brightness = brightness;
            this.contrast = contrast;
            this.saturation = saturation;
        }
    }
    
    /**
     * [颜色校正] 颜色校正配置参数
     * 
     * <p>这些设置是全局静态的，会影响所有 {@link MetaBallsGLSurfaceView} 实例。
     */
    public static class ColorCorrection {
        /** 
         * Gamma 校正值，用于将 sRGB 颜色转换为线性颜色。
         * <p>默认：2.4
         */
        public static float gamma = 2.4f;
        
        /** 
         * 亮度调整系数。
         * <p>1.0 为原始亮度，小于 1.0 变暗，大于 1.0 变亮。默认：1.0
         */
        public static float brightness = 1.0f;
        
        /** 
         * 对比度调整系数。
         * <p>1.0 为原始对比度，小于 1.0 降低对比度，大于 1.0 增加对比度。默认：1.0
         */
        public static float contrast = 1.0f;
        
        /** 
         * 饱和度调整系数。
         * <p>1.0 为原始饱和度，小于 1.0 降低饱和度，大于 1.0 增加饱和度。默认：1.0
         */
        public static float saturation = 1.0f;
        
        /** 
         * 是否启用颜色校正。
         * <p>如果禁用，颜色将只做归一化，不进行 gamma、亮度和对比度校正。默认：true
         */
        public static boolean enabled = true;
    }

    public MetaBallsGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public MetaBallsGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static MetaBallsGLRenderer rendererOf(MetaBallsGLSurfaceView view) {
        return view.mRenderer;
    }

    public static float smoothKOf(MetaBallsGLSurfaceView view) {
        return view.mSmoothK;
    }

    public static float borderWidthOf(MetaBallsGLSurfaceView view) {
        return view.mBorderWidth;
    }

    /**
     * Declared below the constructors, but these initializers run before init(), so syncRenderer
     * already sends 24 and 1.5.
     */
    public float mSmoothK = 24f; 
    public float mBorderWidth = 1.5f; 

    public final void init() {
        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer, so this order must stay.
        setEGLContextClientVersion(2);
        try {
            // 8 bits per channel including alpha, a 16-bit depth buffer and no stencil. If any
            // step throws, the error is logged and setup continues with the default configuration.
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
            setZOrderOnTop(true);
        } catch (Exception e) {
            DingtalkBaseTraceUtils.e("MetaBallsGLSurfaceView", "透明背景配置失败: " + e.getMessage());
        }
        
        mRenderer = new MetaBallsGLRenderer();
        setRenderer(mRenderer);
        // Frames are drawn only after requestRender, which is why every setter calls it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        syncRenderer();
    }

    /**
     * Resets both colors to fully transparent and pushes them at once.
     */
    public void clearColors() {
        mFillColor = Color.argb(0, 0, 0, 0);
        mBorderColor = Color.argb(0, 0, 0, 0);
        syncRenderer();
        requestRender();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public float getRadiusScale() {
        return mRadiusScale;
    }

    public float getSmoothK() {
        return mSmoothK;
    }

    /**
     * sRGB 到线性颜色空间转换
     * 
     * 说明：
     * 1. Android 的 Color.red/green/blue 返回的是 0-255 范围的 sRGB 值
     * 2. 先应用亮度和对比度调整，再使用 sRGB 到线性的转换公式（gamma 可配置）
     * 
     * @param val sRGB 值（0-255 范围）
     * @return 线性颜色空间值（0.0-1.0 范围）
     */
    public final float toLinear(int val) {
        // 如果颜色校正未启用，直接返回归一化的值（跳过 gamma 校正）
        if (!ColorCorrection.enabled) {
            // With correction disabled, correctRgb still runs afterwards, because it checks only
            // saturation.
            return val / 255f;
        }
        
        // 1. 将 8-bit sRGB 值归一化到 0-1 范围（sRGB 空间）
        float s = val / 255f;
        
        // 2. 应用颜色校正参数（在 sRGB 空间中操作）
        // 亮度调整：线性缩放，并限制在有效范围内
        s = Math.max(0.0f, Math.min(1.0f, s * ColorCorrection.brightness));
        
        // 对比度调整：围绕中点（0.5）进行缩放
        s = 0.5f + (s - 0.5f) * ColorCorrection.contrast;
        
        // 确保值在有效范围内
        s = Math.max(0.0f, Math.min(1.0f, s));
        
        // 3. 饱和度调整在 correctRgb 方法中进行
        
        // 4. 将 sRGB 转换为线性 RGB（使用可配置的 Gamma 校正）：
        // if (s <= 0.04045) linear = s / 12.92
        // if (s > 0.04045) linear = pow((s + 0.055) / 1.055, gamma)
        if (s <= 0.04045f) {
            // Example: val 10 gives s ≈ 0.0392, which lies below the threshold, so the result is
            // 0.0392 / 12.92 ≈ 0.0030.
            return s / 12.92f;
        }
        // Example with the defaults: val 128 gives s ≈ 0.502, so the result is ((0.502 + 0.055) /
        // 1.055)^2.4 ≈ 0.528^2.4 ≈ 0.216.
        return (float) Math.pow((s + 0.055f) / 1.055f, ColorCorrection.gamma);
    }
    
    /**
     * RGB 颜色校正：饱和度调整
     * 
     * 通过 HSV 空间调整饱和度。
     * 
     * @param r R 值（0-1）
     * @param g G 值（0-1）
     * @param b B 值（0-1）
     * @return 校正后的 RGB 值（0-1）
     */
    public final float[] correctRgb(float r, float g, float b) {
        // 如果饱和度调整系数为 1.0（无调整），直接返回
        if (ColorCorrection.saturation == 1.0f) {
            // A saturation of exactly 1 returns the inputs unchanged, without any loss from the
            // HSV round trip.
            return new float[]{r, g, b};
        }
        
        // 转换为 HSV 空间进行饱和度调整
        float[] hsv = new float[3];
        // Truncates rather than rounds, so 0.216 * 255 = 55.08 becomes 55. Inputs here are already
        // linear values in 0..1.
        int ir = (int)(r * 255);
        int ig = (int)(g * 255);
        int ib = (int)(b * 255);
        // The scaled saturation is clamped to 0..1. HSVToColor returns an opaque color, and only
        // its RGB is read back.
        Color.RGBToHSV(ir, ig, ib, hsv);
        
        // 调整饱和度（HSV 的第二个分量是饱和度，范围 0-1）
        hsv[1] = hsv[1] * ColorCorrection.saturation;
        hsv[1] = Math.max(0.0f, Math.min(1.0f, hsv[1])); // 限制在有效范围
        
        // 转换回 RGB
        int correctedColor = Color.HSVToColor(hsv);
        
        // 重新归一化到 0-1 范围
        return new float[]{
            Color.red(correctedColor) / 255f,
            Color.green(correctedColor) / 255f,
            Color.blue(correctedColor) / 255f
        };
    }

    /**
     * Returns {r, g, b, a}. Only RGB is linearized and saturation-corrected; alpha is only divided
     * by 255, so 0x80 becomes about 0.502.
     */
    public final float[] toFloatRgba(int color) {
        // Android Color 类提供的 alpha/red/green/blue 方法返回的是 0-255 范围的值
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        
        // toLinear 方法内部已经进行了 gamma 校正和亮度/对比度调整
        float linearR = toLinear(r);
        float linearG = toLinear(g);
        float linearB = toLinear(b);
        
        // 应用饱和度调整
        float[] correctedRgb = correctRgb(linearR, linearG, linearB);
        linearR = correctedRgb[0];
        linearG = correctedRgb[1];
        linearB = correctedRgb[2];
        
        // Alpha 通道：从 0-255 范围转换为 0-1 范围
        float alpha = a / 255f;
        
        return new float[]{linearR, linearG, linearB, alpha};
    }

    public void refreshBalls() {
        // With no container nothing changes and no frame is requested.
        if (mContainer == null) return;
        ArrayList<MetaBallsGLRenderer.Ball> balls = new ArrayList<>();
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            // Skips this view when it is itself a child of the container, and skips children that
            // are not VISIBLE or have alpha 0.
            if (child == this || child.getVisibility() != View.VISIBLE || child.getAlpha() == 0) continue;
            
            // The center uses unscaled sizes plus getX/getY, which include translation. With the
            // default center pivot, scaling does not move this point.
            float centerX = child.getX() + child.getWidth() / 2.0f;
            float centerY = child.getY() + child.getHeight() / 2.0f;
            
            float width = child.getWidth() * child.getScaleX();
            // 半径取缩放后高度的一半，再乘以半径缩放系数
            float radius = child.getScaleY() * child.getHeight() / 2.0f * mRadiusScale;

            // Children with zero height or zero or negative scale produce no circle.
            if (radius > 0) {
                balls.add(new MetaBallsGLRenderer.Ball(centerX, centerY, radius));
            }
        }
        if (mRenderer != null) {
            // An empty list is still sent, so it replaces any earlier circles.
            mRenderer.setBalls(balls);
            mRenderer.setSmoothK(mSmoothK);
            mRenderer.setBorderWidth(mBorderWidth);
        }
        requestRender();
    }

    /**
     * Both colors are converted again on every call, so changes to ColorCorrection only appear
     * after the next color setter or clearColors.
     */
    public final void syncRenderer() {
        if (mRenderer == null) return;
        mRenderer.setSmoothK(mSmoothK);
        mRenderer.setBorderWidth(mBorderWidth);
        
        // toFloatRgba 内部会调用 toLinear，将 Android Color 值转换到线性空间
        float[] fill = toFloatRgba(mFillColor);
        mRenderer.setFillColor(fill[0], fill[1], fill[2], fill[3]);
        
        float[] border = toFloatRgba(mBorderColor);
        mRenderer.setBorderColor(border[0], border[1], border[2], border[3]);
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        syncRenderer();
        requestRender();
    }

    public void setBorderWidth(float borderWidthPx) {
        mBorderWidth = borderWidthPx;
        // Runs on the GL thread and reads mBorderWidth when it executes, so repeated calls apply
        // the latest value.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setBorderWidth(mBorderWidth);
                }
            }
        });
        requestRender();
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
        syncRenderer();
        requestRender();
    }

    public void setParentContainer(ViewGroup container) {
        mContainer = container;
    }

    public void setRadiusScale(float scale) {
        mRadiusScale = scale;
        // This frame still uses the old circles. The posted refreshBalls then recomputes radii on
        // the UI thread and requests another frame.
        requestRender();
        post(new Runnable() {
            @Override
            public void run() {
                refreshBalls();
            }
        });
    }

    public void setSmoothK(float k) {
        mSmoothK = k;
        // Same hand-off as setBorderWidth: the GL-thread task reads the latest mSmoothK when it
        // runs.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setSmoothK(mSmoothK);
                }
            }
        });
        requestRender();
    }
}
