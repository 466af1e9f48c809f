/*
 * Carries an ordered list of category ids and a list of CategoryMinVersionModel entries, set by
 * seq 1 and 2. Nothing here checks that the two lists match in length or ids.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CategoryOrderChangeModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public List<Long> orderedCategoryIds;
    @FieldIndex(2)
    public List<CategoryMinVersionModel> categoryMinVersion;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                orderedCategoryIds = (List<Long>)value;
                break;
            case 2:
                categoryMinVersion = (List<CategoryMinVersionModel>)value;
                break;
        }
    }
}
