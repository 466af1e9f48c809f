/*
 * Runs a camera frame through eight GPU filter stages in sequence, with each stage drawing from
 * the output texture of the stage before it. The basic stage's result is blurred vertically and
 * then horizontally at half resolution. The mean stage compares that blur with the basic result to
 * get a squared difference, and that difference is blurred again. The blend stage mixes the basic
 * result toward its blur, weighted by the blurred difference, and the lighten stage runs last.
 * onDraw hands side textures to the mean and blend stages just before they draw, so the addFilter
 * order here must stay as it is.
 */
package com.taobao.android.alimedia.alibeautyfilter;

import android.content.Context;

import com.taobao.android.alimedia.blur.MeanBlurFilter;
import com.taobao.android.alimedia.filter.CaptureBaseFilter;
import com.taobao.android.alimedia.filter.CaptureGroupFilter;

import java.nio.FloatBuffer;

public class ALiBeautyGroupFilter extends CaptureGroupFilter {
    /**
     * Starting blur strength for the blend stage, used until setBlendAlpha or setParams changes
     * it.
     */
    public final static float defaultAlpha = 0.6f;
    /**
     * Not final, which is why onDraw checks it for null before reading its output texture as a
     * side input.
     */
    public AliBeautyBaiscFilter basicFilter = new AliBeautyBaiscFilter();
    public final AliBeautyMeanFilter meanFilter;
    public final AliBeautyBlendImageFilter blendFilter;
    public final AliBeautyColorTableLightenFilter lightenFilter;
    // X 和 Y 方向的均值模糊
    public final MeanBlurFilter blurVertical = new MeanBlurFilter();
    public final MeanBlurFilter blurHorizontal = new MeanBlurFilter();

    public final MeanBlurFilter blurVertical2;
    public final MeanBlurFilter blurHorizontal2 ;

    public ALiBeautyGroupFilter(Context context) {
        super();

        // Starting offsets only; onOutputSizeChanged passes size-based offsets through
        // setTexelOffsets.
        blurVertical.texelWidthOffset = 0.0f;
        blurVertical.texelHeightOffset = 0.75f / 320.0f;
        blurHorizontal.texelWidthOffset = 1.5f / 360.0f;
        blurHorizontal.texelHeightOffset = 0.0f;
        meanFilter = new AliBeautyMeanFilter();
        blurVertical2 = new MeanBlurFilter();
        blurHorizontal2 = new MeanBlurFilter();

        blurVertical2.texelWidthOffset = 0.0f;
        blurVertical2.texelHeightOffset = 0.75f / 320.0f;
        blurHorizontal2.texelWidthOffset = 1.5f / 360.0f;
        blurHorizontal2.texelHeightOffset = 0.0f;
        blendFilter = new AliBeautyBlendImageFilter();
        // setRawParams only stores these values; the blend filter's onInit uploads them, and
        // onOutputSizeChanged replaces the offsets with one full-size texel.
        blendFilter.setRawParams(defaultAlpha, 0.5f / 360.0f, 0.25f / 320.0f);
        lightenFilter = new AliBeautyColorTableLightenFilter(context);
        lightenFilter.alpha = 0.8f;

        // This call order is the processing order in onDraw.
        this.addFilter(basicFilter);
        this.addFilter(blurVertical);
        this.addFilter(blurHorizontal);
        this.addFilter(meanFilter);
        this.addFilter(blurVertical2);
        this.addFilter(blurHorizontal2);
        this.addFilter(blendFilter);
        this.addFilter(lightenFilter);

    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        basicFilter.onOutputSizeChanged(width, height);

        // The four blur and difference stages render at half size using integer division, so a
        // 1281-wide output gives them 640.
        blurVertical.onOutputSizeChanged(width / 2, height / 2);
        blurHorizontal.onOutputSizeChanged(width / 2, height / 2);
        meanFilter.onOutputSizeChanged(width / 2, height / 2);
        blurVertical2.onOutputSizeChanged(width / 2, height / 2);
        blurHorizontal2.onOutputSizeChanged(width / 2, height / 2);
        blendFilter.onOutputSizeChanged(width, height);
        lightenFilter.onOutputSizeChanged(width, height);

        float sigma = 1f;
        // 3 * 1 * 0.5 = 1.5 texels; with height 720 the vertical step is 1.5 / 360. A width or
        // height below 2 makes the divisor 0 and the offset Infinity.
        float blurRadius = 3f * sigma * 0.5f;
        blurVertical.setTexelOffsets(0f, blurRadius/ (float)(height/2));
        blurHorizontal.setTexelOffsets(blurRadius/ (float)(width/2), 0f);
        blurVertical2.setTexelOffsets(0f, blurRadius/ (float)(height/2) );
        blurHorizontal2.setTexelOffsets(blurRadius/ (float)(width/2), 0f);

        // One full-resolution texel, for example 1/720 for a 720-wide output, which is the step of
        // the blend shader's detail kernel.
        blendFilter.setOffsets(1f / (float)width, 1f / (float)height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer) {
        inputTextureId = textureId;
        for (CaptureBaseFilter filter : filters) {
            // The basic stage is first in the list, so its texture already holds this frame's
            // output when the mean stage draws.
            if (filter instanceof AliBeautyMeanFilter && basicFilter != null) {
                meanFilter.setMeanTexture(basicFilter.getTextureId());
            } else if (filter instanceof AliBeautyBlendImageFilter) {
                if (basicFilter != null && blurHorizontal != null) {
                    // The blend stage takes the basic output as its sharp source and the first
                    // horizontal blur as its smoothed colour; its main input is the second blur of
                    // the mean stage's result.
                    blendFilter.setTextures(basicFilter.getTextureId(), blurHorizontal.getTextureId());
                }
            }
            filter.onDraw(textureId, cubeBuffer);
            textureId = filter.getTextureId();
        }
    }

    public void setBlendAlpha(float alpha) {
        if (blendFilter != null) {
            blendFilter.setBlurAlpha(alpha);
        }
    }

    public void setLightenAlpha(float alpha) {
        if (lightenFilter != null) {
            lightenFilter.setAlpha(alpha);
        }
    }

    /**
     * Index 0 goes to the lighten stage and index 1 to the blend stage. A null array is ignored. A
     * one-element array applies index 0 and then throws ArrayIndexOutOfBoundsException.
     */
    public void setParams(float[] beautyParams) {
        if (beautyParams != null) {
            setLightenAlpha(beautyParams[0]);
            setBlendAlpha(beautyParams[1]);
        }
    }
}
