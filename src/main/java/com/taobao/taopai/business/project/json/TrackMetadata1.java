package com.taobao.taopai.business.project.json;

import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.nle.Track;

import java.io.Serializable;

/**
 * What a track came from: the material's id (tid) and name, its length in seconds (0 when not
 * known) and, for a music track, the kind of music (type). ProjectCompat.getMetadata hands it
 * out, attached to its track.
 */
public class TrackMetadata1 implements Metadata<Track>, Serializable {

    public String tid;

    public String name;

    public float duration;

    public int type;
}
