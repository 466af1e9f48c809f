/*
 * The base class for all timeline tracks. It stores timing (start time, in point, out point), a
 * name, extras, metadata, a shard mask and a one-time id. fastjson writes the class name under the
 * "type" key and uses the seeAlso list to pick the concrete track class when reading. Timing and
 * name can also be written through the generic property calls (ids 15, 16, 20 and 25), and any
 * other id is passed to AbstractElement.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.impl.AbstractElement;
import com.taobao.tixel.dom.nle.Track;

import java.io.Serializable;
import java.util.Map;

import unnamed.ConfigValues;
import unnamed.Failures;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeKey = AbstractTrack.TYPE_KEY,
        seeAlso = {
                DefaultVideoTrack.class,
                DefaultAudioTrack.class,

                DefaultTrackGroup.class,
                DefaultStickerTrack.class,
                DefaultFilterTrack.class,
                DefaultTextTrack.class,
                DefaultEffectTrack.class,
                DefaultFaceShaperTrack.class,
                DefaultSkinBeautifierTrack.class,
                DefaultImageTrack.class,
                DefaultPasterTrack.class,
                DefaultDrawingTrack.class,
                DefaultCameraTrack.class
        })
public abstract class AbstractTrack extends AbstractElement implements Serializable, Track {
    private Map<String, String> extras;
    private float startTime;
    private float inPoint;
    private float outPoint;
    // This starts at -1, the same as Track.SHARD_MASK_ALL, so every mask bit is set by default.
    private int shard = -1;
    private String name;

    // Zero means not yet initialized, and initialize relies on that to accept only the first id.
    private int id;

    protected static final String TYPE_KEY = "type";

    protected Metadata<? extends com.taobao.tixel.dom.nle.Track> metadata;

    @Override
    public float getInPoint() {
        return inPoint;
    }

    @Override
    public float getOutPoint() {
        return outPoint;
    }

    @Override
    public int getShardMask() {
        return shard;
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public final float getStartTime() {
        return startTime;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public Metadata<? extends com.taobao.tixel.dom.nle.Track> getMetadata() {
        return metadata;
    }

    // The id is set only while it is still 0; a second call goes to Failures.fail. Calling with 0
    // leaves the id at 0, so a later call is still accepted. For example, initialize(0) followed
    // by initialize(7) ends with id 7.
    public void initialize(int id) throws IllegalStateException {
        if (0 == this.id) {
            this.id = id;
        } else {
            Failures.fail("already initialized");
        }
    }

    @Override
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    @Override
    public boolean setFloatProperty(@ConfigValues int property, float value) {
        switch (property) {
            // Id 15 is the out point, 16 the in point and 20 the start time. These ids write the
            // same fields as the typed setters below.
            case 15:
                outPoint = value;
                return true;
            case 16:
                inPoint = value;
                return true;
            case 20:
                startTime = value;
                return true;
        }
        return super.setFloatProperty(property, value);
    }

    // The body is empty, so a value read for the "type" key is accepted and then dropped.
    public final void setType(String type) {
    }

    @Override
    public void setInPoint(float value) {
        inPoint = value;
    }

    @Override
    public void setShardMask(int value) {
        shard = value;
    }

    @Override
    public void setOutPoint(float value) {
        outPoint = value;
    }

    @Override
    public void setMetadata(Metadata<? extends com.taobao.tixel.dom.nle.Track> metadata) {
        this.metadata = metadata;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean setObjectProperty(int property, Object value) {
        switch (property) {
            // Id 25 sets the name. The value is cast to String, so a value of any other type
            // throws ClassCastException.
            case 25:
                name = (String) value;
                return true;
        }
        return super.setObjectProperty(property, value);
    }

    @Override
    public void setStartTime(float value) {
        startTime = value;
    }

    public int getId() {
        return id;
    }
}
