/*
 * A deprecated drawing track that adds a source URI and a resizable list of parameters addressed
 * by index.
 */
package com.taobao.tixel.dom.nle;

import com.taobao.tixel.dom.v1.DrawingTrack;

import android.annotation.Nullable;

@Deprecated
public interface AnimationTrack extends DrawingTrack {

    @Nullable
    Object getParameter(int index);

    @Nullable
    String getSourceUri();

    void setParameter(int index, @Nullable Object value);

    /**
     * This resizes the parameter list that getParameter and setParameter index into.
     */
    void setParameterCount(int value);

    void setSourceUri(@Nullable String value);
}
