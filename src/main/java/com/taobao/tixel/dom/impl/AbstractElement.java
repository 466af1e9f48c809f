/*
 * Base element that joins the tree node to the property node interface. Each property getter and
 * setter here does nothing and returns false.
 */
package com.taobao.tixel.dom.impl;

import com.taobao.tixel.dom.value.UnitFloat;

import unnamed.PropertyNode;

public abstract class AbstractElement extends DefaultNode implements PropertyNode {

    @Override
    public boolean getProperty(int result, UnitFloat resultHolder) {
        return false;
    }

    @Override
    public boolean setFloatProperty(int result, float value) {
        return false;
    }

    @Override
    public boolean setIntegerProperty(int result, int value) {
        return false;
    }

    @Override
    public boolean setObjectProperty(int result, Object value) {
        return false;
    }

    @Override
    public boolean setUnitFloatProperty(int result, float value, int type) {
        return false;
    }
}
