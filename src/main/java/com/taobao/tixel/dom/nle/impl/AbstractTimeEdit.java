/*
 * The base for time edits that fastjson reads polymorphically. It picks DefaultTimeRangeTimeEdit
 * by the value under the "type" key.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

import unnamed.TimeEdit;

/**
 * seeAlso names the concrete subclass fastjson may build when reading this type.
 */
@JSONType(typeKey = AbstractTimeEdit.TYPE_KEY, seeAlso = {
        DefaultTimeRangeTimeEdit.class,
})
public abstract class AbstractTimeEdit implements Serializable, TimeEdit {

    static final String TYPE_KEY = "type";

    public abstract void setType(String type);
}
