package com.taobao.taopai.business.project.json;

import com.taobao.tixel.dom.nle.impl.AbstractTrack;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A draft as it is written to its folder's project1.json (ProjectBuilder1): a video draft keeps
 * its document (effect setting) and the clip files copied beside it (clips, file names in the
 * folder, in clip order); a photo draft keeps one track tree (rootTrack).
 */
public class Project1 implements Serializable {

    public int version = 1;

    public DefaultTixelDocument document;

    public AbstractTrack rootTrack;

    public ArrayList<String> clips = new ArrayList<>();

    /** Seconds. */
    public float duration;
}
