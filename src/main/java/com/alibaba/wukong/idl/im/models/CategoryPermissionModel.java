/*
 * Holds four Integer permission values, set by seq 1 to 4. Null means the value was never decoded,
 * which differs from any number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CategoryPermissionModel implements IntPayloadDecoder
{
    /**
     * Stored as an Integer, not a Boolean. Callers compare its value, and a Boolean passed for seq
     * 1 throws ClassCastException.
     */
    @FieldIndex(1)
    public Integer sortPermission;
    @FieldIndex(2)
    public Integer hidePermission;
    @FieldIndex(3)
    public Integer modifyPermission;
    @FieldIndex(4)
    public Integer movePermission;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                sortPermission = (Integer)value;
                break;
            case 2:
                hidePermission = (Integer)value;
                break;
            case 3:
                modifyPermission = (Integer)value;
                break;
            case 4:
                movePermission = (Integer)value;
                break;
        }
    }
}
