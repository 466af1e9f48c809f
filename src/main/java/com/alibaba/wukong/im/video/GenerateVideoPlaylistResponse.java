/*
 * Holds the playlist returned for a GenerateVideoPlaylistRequest; decode index 1 sets the list of
 * VideoPlayInfo entries, and any other index is ignored.
 */
package com.alibaba.wukong.im.video;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GenerateVideoPlaylistResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<VideoPlayInfo> videoPlaylist;

    @Override
    public void decode(int i, Object o) {
        switch(i) {
            case (1):
                videoPlaylist = (List)o;
                break;
            default:
                break;
        }
    }
}
