/*
 * Carries a list of cids and a collapse flag under seq 1 and 2. decode sets each one separately.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CollapseUpdateRequestModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public List<String> cids;
    /**
     * A Boolean object that is null until seq 2 arrives. Unboxing it before then throws
     * NullPointerException.
     */
    @FieldIndex(2)
    public Boolean collapse;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                cids = (List<String>)value;
                break;
            case 2:
                collapse = (Boolean)value;
                break;
        }
    }
}
