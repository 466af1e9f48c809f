/*
 * Carries the request for a video playlist: a media id, two string maps and a business type, each
 * filled by decode.
 */
package com.alibaba.wukong.im.video;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GenerateVideoPlaylistRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String mediaIdV2;
    @FieldIndex(2)
    public Map<String,String> authInfos;
    @FieldIndex(3)
    public String bizType;
    @FieldIndex(4)
    public Map<String,String> bizEntity;

    @Override
    public void decode(int i, Object o) {
        // Each index matches the @FieldIndex of one field and an unknown index is dropped; a
        // String field given another type makes the cast throw ClassCastException.
        switch(i) {
            case (1):
                mediaIdV2 = (String)o;
                break;
            case (2):
                authInfos = (Map)o;
                break;
            case (3):
                bizType = (String)o;
                break;
            case (4):
                bizEntity = (Map)o;
                break;
            default:
                break;
        }
    }
}
