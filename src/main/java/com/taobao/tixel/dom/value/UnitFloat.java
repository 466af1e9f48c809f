/*
 * Mutable float paired with a StatusCodes type that defaults to 0.
 */
package com.taobao.tixel.dom.value;

import java.io.Serializable;

import unnamed.StatusCodes;
import android.annotation.Nullable;

public class UnitFloat
    implements Serializable
{
    public float value;

    @StatusCodes
    public int type = 0;

    public UnitFloat() {
    }

    /**
     * Copies both fields from the argument; a null argument resets value and type to 0 instead.
     */
    public void set(@Nullable UnitFloat unitFloat) {
        if (null == unitFloat) {
            this.value = 0.0f;
            this.type = 0;
        } else {
            this.value = unitFloat.value;
            this.type = unitFloat.type;
        }
    }
}
