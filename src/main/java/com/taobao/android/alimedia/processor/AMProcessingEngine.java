/*
 * Wraps a Compositor and the BeautyEffect, FaceDetector and ShapeEffect components it provides,
 * turning beauty and shape settings into float arrays for them. setSize sets up the pipeline and
 * stores the size that detectFacesDefault uses. applyFilters hands a texture to the shape effect
 * and then renders. The two parameter arrays are reused on every call rather than reallocated.
 */
package com.taobao.android.alimedia.processor;

import android.content.Context;

import com.taobao.android.alimedia.item.AMBeautyData;
import com.taobao.android.alimedia.item.AMShapeData;
import com.taobao.android.face3d.FaceDataLayout;
import com.taobao.tixel.api.stage.compat.Compositors;

import unnamed.BeautyEffect;
import unnamed.ComponentProvider;
import unnamed.Compositor;
import unnamed.FaceCallback;
import unnamed.FaceDetector;
import android.annotation.NonNull;
import unnamed.ShapeEffect;
import unnamed.ShapeIndexes;

public final class AMProcessingEngine {
    public final float[] faceParams = new float[22];
    public final float[] beautyParams = new float[2];

    public int width;
    public int height;
    public final Compositor pipeline;
    public final ComponentProvider compositorHost;
    public final BeautyEffect beautyEffect;
    public final FaceDetector faceDetector;

    public AMProcessingEngine(Context context) {
        this(Compositors.createCompositor(context, 0));
    }

    public AMProcessingEngine(Compositor pipeline) {
        this.pipeline = pipeline;

        compositorHost = pipeline.getComponentProvider();
        // The components are fetched once here, and later calls use these references without
        // querying the provider again.
        beautyEffect = compositorHost.getComponent(BeautyEffect.class);
        faceDetector = compositorHost.getComponent(FaceDetector.class);
        shapeEffect = compositorHost.getComponent(ShapeEffect.class);
    }

    public void setBeautyEnabled(boolean value) {
        beautyEffect.setEnabled(value);
    }

    public void setFaceEnabled(boolean value) {
        faceDetector.setEnabled(value);
    }

    public ComponentProvider getHost() {
        return compositorHost;
    }

    public Compositor getStage() {
        return pipeline;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        pipeline.setup(width, height);
    }

    public void release() {
        pipeline.release();
    }

    public void applyFilters(int textureId, int textureType, int outputWidth, int outputHeight, int inputWidth, int inputHeight, float[] matrix) {
        // Size and texture are set before render, so the frame drawn uses this texture and its
        // input dimensions.
        shapeEffect.setSize(inputWidth, inputHeight);
        shapeEffect.setTexture(textureId, textureType, matrix);
        pipeline.render(outputWidth, outputHeight);
    }

    public void detectFaces(int width, int height, FaceCallback<FaceDataLayout> callback) {
        faceDetector.detect(width, height, callback);
    }

    public void detectFacesDefault(FaceCallback<FaceDataLayout> callback) {
        // Uses the size from the last setSize call; before any call, both values are 0.
        detectFaces(width, height, callback);
    }

    public void setBeautyData(final @NonNull AMBeautyData beautyData) {
        // Index 0 carries skinBeauty and index 1 grindingSkin, and the same array object is passed
        // on every call.
        beautyParams[0] = beautyData.skinBeauty;
        beautyParams[1] = beautyData.grindingSkin;
        beautyEffect.setParams(beautyParams);
    }

    public void processFrame(byte[] data, int w, int h, boolean setBeautifyData) {
        // Intentionally empty.
    }

    public final ShapeEffect shapeEffect;

    public void setShapeData(final @NonNull AMShapeData shapeData) {
        // Each code in ShapeIndexes.INDEXES doubles as the array slot, so every code must be below
        // 22. Values arrive rounded to one decimal, and codes that getAMValueByIndex does not map
        // leave 0 in their slot.
        for (int k : ShapeIndexes.INDEXES) {
            faceParams[k] = AMShapeData.getAMValueByIndex(shapeData, k);
        }
        faceDetector.setShapeParams(faceParams);
    }
}
