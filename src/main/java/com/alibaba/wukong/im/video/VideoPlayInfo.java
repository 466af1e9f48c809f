/*
 * Describes one playlist entry by its resolution string, which decode sets from index 1 while
 * ignoring every other index.
 */
package com.alibaba.wukong.im.video;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class VideoPlayInfo implements IntPayloadDecoder {
    @FieldIndex(1)
    public String resolution;

    @Override
    public void decode(int i, Object o) {
        switch(i) {
            case (1):
                resolution = (String)o;
                break;
            default:
                break;
        }
    }
}
