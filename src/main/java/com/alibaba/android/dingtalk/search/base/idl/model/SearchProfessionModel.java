/*
 * Industry entry with a code and a name, both Strings, filled by decode at indices 1 and 2; other
 * indices are ignored.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 搜索行业的对象
 */
public final class SearchProfessionModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String code;

    @FieldIndex(2)
    public String name;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                code = (String) o;
                break;
            case 2:
                name = (String) o;
                break;
        }
    }
}
