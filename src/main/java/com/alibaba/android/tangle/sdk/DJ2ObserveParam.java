/*
 * Plain holder for the CDS id list and the sliceable id map passed to
 * DJ2SliceableContainer.observe, with getters and a toString.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;
import java.util.HashMap;

public final class DJ2ObserveParam {
    /** CDS IDs */
    public ArrayList<String> cdsIdList;

    /** 切片CDS映射ID */
    public HashMap<String,String> sliceableCdsIdMap;

    /** 空构造函数 */
    public DJ2ObserveParam() {}

    /** 全参数构造函数 */
    public DJ2ObserveParam(
        ArrayList<String> cdsIdList,
        HashMap<String,String> sliceableCdsIdMap) {
        // Both collections are stored as the given references, so later changes made by the caller
        // show through; null is accepted and leaves a field null.
        this.cdsIdList = cdsIdList;
        this.sliceableCdsIdMap = sliceableCdsIdMap;
    }

    /** get 方法 */

    public ArrayList<String> getCdsIdList() {
        return cdsIdList;
    }

    public HashMap<String,String> getSliceableCdsIdMap() {
        return sliceableCdsIdMap;
    }

    

    @Override
    public String toString() {
        // Relies on the ArrayList and HashMap toString; a null field prints as null.
        return "DJ2ObserveParam{" + "cdsIdList=" + cdsIdList
            + ",sliceableCdsIdMap=" + sliceableCdsIdMap + '}';
    }
}
