/*
 * Holds an image summary request's fields. decode fills them from payload entries keyed by each
 * field's FieldIndex id and ignores unknown ids.
 */
package com.alibaba.android.dingtalkim.ai.read.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ImageSummaryRequest implements IntPayloadDecoder {
    @FieldIndex(2)
    public Boolean fromManualClick;

    @FieldIndex(1)
    public String imageUrl;

    @FieldIndex(3)
    public String scenario;

    /**
     * Casts are unchecked, so a value of the wrong type throws ClassCastException.
     */
    @Override
    public void decode(int id, Object object) {
        if (id == 1) {
            this.imageUrl = (String) object;
        } else if (id == 2) {
            this.fromManualClick = (Boolean) object;
        } else if (id == 3) {
            this.scenario = (String) object;
        }

    }
}
