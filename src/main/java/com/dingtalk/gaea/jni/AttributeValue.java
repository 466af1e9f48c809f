/*
 * Tagged value holder: type names the kind of value, and three fields carry an integer, a boolean
 * or a string payload.
 */
package com.dingtalk.gaea.jni;

public final class AttributeValue {

    /**
     * A null type passed to the full constructor leaves NONE_TYPE in place, so a constructed value
     * always has a non-null type.
     */
    public AttributeValueType type = AttributeValueType.NONE_TYPE;

    /**
     * A long despite the name, so values outside the int range fit.
     */
    public long valueInt = 0L;

    public boolean valueBool = false;

    public String valueString;

    public AttributeValue() {
    }

    public AttributeValue(AttributeValueType type, long valueInt, boolean valueBool, String valueString) {
        if (type != null) {
            this.type = type;
        }
        this.valueInt = valueInt;
        this.valueBool = valueBool;
        this.valueString = valueString;
    }

    public AttributeValueType getType() {
        return type;
    }

    public long getValueInt() {
        return valueInt;
    }

    public boolean isValueBool() {
        return valueBool;
    }

    public String getValueString() {
        return valueString;
    }

    @Override
    public String toString() {
        return "AttributeValue{" +
                "type=" + type +
                ",valueInt=" + valueInt +
                ",valueBool=" + valueBool +
                ",valueString=" + valueString +
                '}';
    }
}
