/*
 * Combines several texture filters into a single filter that the surface texture helper can call
 * once per frame. The filters sit in a linked list whose own monitor guards every add, remove,
 * apply and release, so the list can change while frames are flowing. Each pass first sets the
 * texture type to OES, then runs every working filter in list order, so each filter sees the
 * texture as the one before it left it. On release, only working filters are released, or all of
 * them when forceRelease is set.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import java.util.LinkedList;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.conference.videoeffect.McsTextureFilter;

public final class CompositeTextureFilter implements SurfaceTextureHelper.TextureFilter {
    /**
     * List order is the order in which filters are applied. The list object is also the lock for
     * every access to it, so iteration never overlaps a change to the list.
     */
    public final LinkedList<McsTextureFilter> filters = new LinkedList<>();
    public boolean forceRelease;

    public void addFilterFirst(McsTextureFilter filter) {
        synchronized (filters) {
            // An add is skipped if the filter is already present, found by equals. A filter
            // therefore runs at most once per frame, and its position does not move.
            if (!filters.contains(filter)) {
                filters.addFirst(filter);
            }
        }
    }

    public void addFilterLast(McsTextureFilter filter) {
        synchronized (filters) {
            if (!filters.contains(filter)) {
                filters.addLast(filter);
            }
        }
    }

    public void removeFilter(McsTextureFilter filter) {
        synchronized (filters) {
            filters.remove(filter);
        }
    }

    public final void applyFilters(EglBase eglBase, SurfaceTextureHelper.TextureInfo texture) {
        synchronized (filters) {
            // The type is set before any filter runs, so the first filter always starts from an
            // OES texture, whatever the incoming TextureInfo held.
            texture.type = VideoFrame.TextureBuffer.Type.OES;
            for (McsTextureFilter filter : filters) {
                if (filter.isWorking()) {
                    filter.filter(eglBase, texture);
                }
            }
        }
    }

    /**
     * 默认false
     *
     * @param forceRelease true-release时对所有filter调用release，false-只对isWorking的filter调用release
     */
    public void setForceRelease(boolean forceRelease) {
        this.forceRelease = forceRelease;
    }

    @Override
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo texture) {
        applyFilters(eglBase, texture);
    }

    @Override
    public boolean isWorking() {
        // The composite always reports itself as working. With an empty list, filter only resets
        // the texture type.
        return true;
    }

    @Override
    public void release() {
        synchronized (filters) {
            for (SurfaceTextureHelper.TextureFilter filter : filters) {
                // With forceRelease false, a filter that has stopped working is left unreleased
                // here.
                if (forceRelease || filter.isWorking()) {
                    filter.release();
                }
            }
        }
    }
}
