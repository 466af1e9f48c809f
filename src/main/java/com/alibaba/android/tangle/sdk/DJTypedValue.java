/*
 * Pairs a value type with a string value and a DJCdsHandle; value and handle may stay null.
 */
package com.alibaba.android.tangle.sdk;

public final class DJTypedValue
{
    public DJValueType type;
    public String value;
    public DJCdsHandle handle;

    public DJTypedValue(DJValueType type, String value, DJCdsHandle handle)
    {
        // A null type becomes NONE, matching the no-argument constructor, so getType returns null
        // only if the public field is reassigned.
        this.type = type == null ? DJValueType.NONE : type;
        this.value = value;
        this.handle = handle;
    }

    public DJTypedValue()
    {
        this.type = DJValueType.NONE;
    }

    public DJCdsHandle getHandle()
    {
        return handle;
    }

    public DJValueType getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return "DJTypedValue{" +
                "type=" + type +
                ",value=" + value +
                ",handle=" + handle +
                "}";
    }
}
