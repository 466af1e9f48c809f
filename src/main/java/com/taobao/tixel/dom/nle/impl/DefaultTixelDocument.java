/*
 * Serves as the root of an editing document. It owns an id, the top track group, the duration, the
 * canvas size, a view box, session usages and optional metadata. It also acts as a factory that
 * maps node interfaces to their default implementations, and maps Paint2DProvider to a canvas
 * helper. fastjson builds it through the annotated constructor from the "id" and "root"
 * properties, then fills in the other values through the setters. Width and height are not
 * serialized directly; they travel as the canvasSize array.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.nle.AnimationTrack;
import com.taobao.tixel.dom.nle.CameraTrack;
import com.taobao.tixel.dom.nle.impl.canvas.DefaultCanvasMake;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FaceShaperTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.UUID;

import unnamed.DrawingGroup2D;
import unnamed.Paint2DProvider;
import unnamed.PathShape2D;
import android.annotation.Nullable;

@SuppressWarnings("serial")
public class DefaultTixelDocument implements TixelDocument, Serializable {

    public int sequence;
    private final String id;
    private final DefaultTrackGroup documentElement;
    private float duration;
    private Metadata<? extends TixelDocument> metadata;
    /**
     * Starts empty and is changed in place by addUsage and setUsageSet; the field always refers to
     * this one EnumSet.
     */
    private EnumSet<SessionUsage> usages = EnumSet.noneOf(SessionUsage.class);

    /**
     * Holds x, y, width and height in that order, all 0 until setViewBox is called.
     */
    private final int[] viewBox = new int[4];

    private int width;
    private int height;

    @JSONCreator
    public DefaultTixelDocument(
        @JSONField(name = "id")
        String id,
        @JSONField(name = "root")
        DefaultTrackGroup root
    ) {
        // A missing id gets a random UUID, so two documents built without ids do not share one; a
        // missing root becomes a new empty group.
        this.id = null != id ? id : UUID.randomUUID().toString();
        this.documentElement = (root != null) ? root : new DefaultTrackGroup();
    }


    @Override
    public void addUsage(SessionUsage usage) {
        usages.add(usage);
    }

    @Override
    public <T extends Node> T adoptNode(T node) {
        // Detaches the node from its current parent but does not attach it anywhere. The caller
        // must append it to a new parent afterwards.
        Node parent = node.getParentNode();
        if (null != parent) {
            parent.removeChild(node);
        }
        return node;
    }

    // node creation methods
    @Override
    public <T extends Node> T createNode(Class<T> nodeClass) {
        // Matches exact interface classes only, so passing an implementation class or a
        // subinterface falls through to null.
        if (TrackGroup.class == nodeClass) {
            return (T) new DefaultTrackGroup();
        } else if (EffectTrack.class == nodeClass) {
            return (T) new DefaultEffectTrack();
        } else if (StickerTrack.class == nodeClass) {
            return (T) new DefaultStickerTrack();
        } else if (TextTrack.class == nodeClass) {
            return (T) new DefaultTextTrack();
        } else if (FilterTrack.class == nodeClass) {
            return (T) new DefaultFilterTrack();
        } else if (AudioTrack.class == nodeClass) {
            return (T) new DefaultAudioTrack();
        } else if (VideoTrack.class == nodeClass) {
            return (T) new DefaultVideoTrack();
        } else if (ImageTrack.class == nodeClass) {
            return (T) new DefaultImageTrack();
        } else if (AnimationTrack.class == nodeClass) {
            return (T) new DefaultAnimationTrack();
        } else if (FaceShaperTrack.class == nodeClass) {
            return (T) new DefaultFaceShaperTrack();
        } else if (SkinBeautifierTrack.class == nodeClass) {
            return (T) new DefaultSkinBeautifierTrack();
        } else if (PasterTrack.class == nodeClass) {
            return (T) new DefaultPasterTrack();
        } else if (DrawingTrack.class == nodeClass) {
            return (T) new DefaultDrawingTrack();
        } else if (PathShape2D.class == nodeClass) {
            return (T) new DefaultPathShape2D();
        } else if (DrawingGroup2D.class == nodeClass) {
            return (T) new DefaultDrawingGroup2D();
        } else if (CameraTrack.class == nodeClass) {
            return (T) new DefaultCameraTrack();
        } else {
            // Any class not listed above yields null, so callers must check the result.
            return null;
        }
    }

    public int[] getCanvasSize() {
        // Returns a new two-element array on each call, so changing it does not change the
        // document.
        return new int[]{this.width, this.height};
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public <T> T getFactory(Class<T> classType) {
        // Only Paint2DProvider is supported, and each call creates a new DefaultCanvasMake; every
        // other type gets null.
        if (Paint2DProvider.class == classType) {
            return (T) new DefaultCanvasMake();
        }
        return null;
    }

    @Override
    @JSONField(serialize = false)
    public int getHeight() {
        return height;
    }

    @JSONField(name = "id")
    @Override
    public String getId() {
        return id;
    }

    @Nullable
    @Override
    public Metadata<? extends TixelDocument> getMetadata() {
        return metadata;
    }

    @Override
    @JSONField(name = "root")
    public DefaultTrackGroup getDocumentElement() {
        return documentElement;
    }

    @Override
    @JSONField(name = "usages")
    public EnumSet<SessionUsage> getUsageSet() {
        return usages;
    }

    @Override
    @JSONField(name = "viewBox")
    public int[] getViewBox() {
        // Returns null while the width or height is 0, so an unset view box is left out. For
        // example, setViewBox(0, 0, 720, 0) still reads back as null. Otherwise it returns the
        // live internal array.
        if (0 == viewBox[2] || 0 == viewBox[3]) {
            return null;
        }
        return viewBox;
    }

    @Override
    @JSONField(serialize = false)
    public int getWidth() {
        return width;
    }

    public void setCanvasSize(int[] canvasSize) {
        // Tolerates short arrays: [720] sets only the width, and an empty array changes nothing.
        if (null != canvasSize && 0 < canvasSize.length) {
            this.width = canvasSize[0];
        }
        if (null != canvasSize && 1 < canvasSize.length) {
            this.height = canvasSize[1];
        }
    }

    @Override
    public void setCanvasSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public void setMetadata(Metadata<? extends TixelDocument> metadata) {
        this.metadata = metadata;
    }

    @JSONField(name = "usages")
    public void setUsageSet(EnumSet<SessionUsage> usageSet) {
        // Replaces the contents of the existing set rather than the reference, so earlier usages
        // are dropped.
        usages.clear();
        usages.addAll(usageSet);
    }

    @Override
    public void setViewBox(int x, int y, int width, int height) {
        // Values are stored as given; getViewBox decides whether the box counts as set.
        viewBox[0] = x;
        viewBox[1] = y;
        viewBox[2] = width;
        viewBox[3] = height;
    }

}
