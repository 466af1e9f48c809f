/*
 * Serializable list of praise option items, serialized under the key itemList, with a compact
 * toString.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;
import unnamed.ToStringHelper3;

public final class PraiseConfigObject implements Serializable {
    private static final long serialVersionUID = -6591063988279440310L;

    @SerializationOptions
    @FieldKey("itemList")
    public List<PraiseConfigItemObject> itemList;

    @Override
    public String toString() {
        // The helper is given the builder, the list and the closing brace, producing text shaped
        // like {itemList=...}.
        return ToStringHelper3.appendValueAndChar(new StringBuilder("{itemList="), this.itemList, '}');
    }
}
