/*
 * Holds a generated icon's media id and a Long tag. decode sets them for positions 1 and 2 and
 * ignores others.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AutomaticIconModel implements IntPayloadDecoder {
    /** 自动生成的头像id
     */
    @FieldIndex(value=1)
    public String automaticIconMediaId;
    /** 自动生成头像的标记
     */
    @FieldIndex(value=2)
    public Long automaticIconTag;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.automaticIconMediaId = (String)value;
            break;
        case 2:
            // A null value leaves the boxed tag null, not zero.
            this.automaticIconTag = (Long)value;
            break;
        default:
            break;
        }
    }
}
