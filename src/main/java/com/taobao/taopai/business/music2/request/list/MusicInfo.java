package com.taobao.taopai.business.music2.request.list;

import java.io.Serializable;

/**
 * A music item of the music lists: its id and type (as the like / url requests take them), name,
 * author, cover logo, duration in milliseconds, the url and local file it plays from, whether the
 * user liked it, its list state (0 = idle, as the lists reset it) and selection, and the clip chosen
 * of it (musicAttr).
 */
public class MusicInfo implements Serializable {

    public String musicId;

    public int type;

    public String name;

    public String author;

    public String logo;

    public int duration;

    public String url;

    public String filePath;

    public boolean hasLike;

    public int state;

    public boolean selected;

    public MusicAttr musicAttr;

    /**
     * The chosen clip of the music, in milliseconds: where it starts (in) and ends (out) in the
     * music, and the timeline's scroll position.
     */
    public static class MusicAttr implements Serializable {

        public long in;

        public long out;

        public long scroll;
    }
}
