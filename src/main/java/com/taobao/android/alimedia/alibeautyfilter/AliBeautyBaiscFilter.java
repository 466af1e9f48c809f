package com.taobao.android.alimedia.alibeautyfilter;

import com.taobao.android.alimedia.filter.CaptureBaseFilter;

/**
 * The beauty chain's first pass: the input drawn as it is into a texture of the chain's size,
 * which the mean and blend passes read as the basic image.
 */
public class AliBeautyBaiscFilter extends CaptureBaseFilter {
    public AliBeautyBaiscFilter() {
        super(null, NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }
}
