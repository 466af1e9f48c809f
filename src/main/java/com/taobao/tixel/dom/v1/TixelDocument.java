/*
 * Interface for a serializable document with an id, a canvas size, an optional view box given as
 * x, y, width and height, a set of session usages, a root track group, a duration and metadata.
 */
package com.taobao.tixel.dom.v1;

import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.Metadata;

import java.io.Serializable;
import java.util.EnumSet;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface TixelDocument
    extends Document, Serializable
{
    String getId();
    int getWidth();
    int getHeight();

    /**
     *  定义了有效视图在画布上的位置和尺寸
     */
    @Nullable
    int[] getViewBox();

    /**
     *  设置有效视图在画布上的位置大小
     */
    void setViewBox(int x, int y, int width, int height);

    /**
     * 设置画布的大小
     */
    void setCanvasSize(int width, int height);

    /**
     * Returned as an EnumSet, which holds each SessionUsage at most once.
     */
    @NonNull
    EnumSet<SessionUsage> getUsageSet();
    void addUsage(SessionUsage usage);

    TrackGroup getDocumentElement();
    float getDuration();
    void setDuration(float duration);
    void setMetadata(Metadata<? extends TixelDocument> metadata);
    Metadata<? extends TixelDocument> getMetadata();
}
