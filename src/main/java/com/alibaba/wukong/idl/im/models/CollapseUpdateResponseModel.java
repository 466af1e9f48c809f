/*
 * Holds a single Integer field named useless as field 1. decode writes it only for seq 1.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CollapseUpdateResponseModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public Integer useless;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                useless = (Integer)value;
                break;
        }
    }
}
