/*
 * Describes a time edit by a start and an end given as floats, tagged "time-range" in JSON.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;

import unnamed.TimeRangeTimeEdit;

@JSONType(typeName = DefaultTimeRangeTimeEdit.TYPE_NAME, serialzeFeatures = SerializerFeature.WriteClassName)
public class DefaultTimeRangeTimeEdit extends AbstractTimeEdit implements TimeRangeTimeEdit {

    static final String TYPE_NAME = "time-range";

    /**
     * Start and end are stored independently, with no check that start comes before end.
     */
    private float rangeStart;
    private float rangeEnd;

    @Override
    public float getRangeEnd() {
        return rangeEnd;
    }

    @Override
    public float getRangeStart() {
        return rangeStart;
    }

    @Override
    public void setRangeEnd(float end) {
        this.rangeEnd = end;
    }

    @Override
    public void setRangeStart(float start) {
        this.rangeStart = start;
    }

    /**
     * Type strings passed in are thrown away; the JSON annotation's type name identifies this
     * class.
     */
    @Override
    public void setType(String type) {
        // noop;
    }
}
