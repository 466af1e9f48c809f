/*
 * Chains filters into one stage. onDraw feeds the group's input to the first filter and each
 * filter's output texture to the next, and getTextureId reports the last output. The group has no
 * program or framebuffer of its own. init, destroy, frame data and face data go to every member,
 * but a size is only recorded here.
 */
package com.taobao.android.alimedia.filter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters in the order added, each drawing from the previous one's texture; the last
 * one's texture is the group's. Subclasses size each filter in onOutputSizeChanged.
 */
public class CaptureGroupFilter extends CaptureBaseFilter {
    public final List<CaptureBaseFilter> filters = new ArrayList<>();

    public CaptureGroupFilter() {
        super(null, NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public void addFilter(CaptureBaseFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    public void init() {
        for (CaptureBaseFilter filter : filters) {
            filter.init();
        }
        // No program is built for the group itself, so its shaders are never compiled.
        initialized = true;
        onInit();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    @Override
    public void setFrameData(Object frameData) {
        super.setFrameData(frameData);
        for (CaptureBaseFilter filter : filters) {
            filter.setFrameData(frameData);
        }
    }

    @Override
    public void setFaceData(float[] facePoints) {
        super.setFaceData(facePoints);
        for (CaptureBaseFilter filter : filters) {
            filter.setFaceData(facePoints);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer) {
        inputTextureId = textureId;
        for (CaptureBaseFilter filter : filters) {
            filter.onDraw(textureId, cubeBuffer);
            textureId = filter.getTextureId();
        }
    }

    @Override
    public int getTextureId() {
        // With no filters, the input passes straight through as the output.
        return filters.isEmpty() ? inputTextureId : filters.get(filters.size() - 1).getTextureId();
    }

    @Override
    public void destroy() {
        for (CaptureBaseFilter filter : filters) {
            filter.destroy();
        }
        initialized = false;
        // The group has no program or framebuffer of its own, so only the members are destroyed
        // before onRelease.
        onRelease();
    }
}
