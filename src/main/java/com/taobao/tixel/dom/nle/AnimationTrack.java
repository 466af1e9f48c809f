package com.taobao.tixel.dom.nle;

import com.taobao.tixel.dom.v1.DrawingTrack;

import unnamed.Nullable3;

/**
 * Parameter indices must stay below the count last set by setParameterCount.
 */
@Deprecated
public interface AnimationTrack extends DrawingTrack {

    @Nullable3
    Object getParameter(int index);

    @Nullable3
    String getSourceUri();

    void setParameter(int index, @Nullable3 Object value);

    void setParameterCount(int value);

    void setSourceUri(@Nullable3 String value);
}
