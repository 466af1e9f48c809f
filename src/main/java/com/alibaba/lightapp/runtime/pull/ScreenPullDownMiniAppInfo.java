/*
 * Holds one decoded mini app record from a pull-down result. decode receives each value by index,
 * matching FieldIndex numbers 1 to 5, and casts it to that field's type; any other index is
 * ignored.
 */
package com.alibaba.lightapp.runtime.pull;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ScreenPullDownMiniAppInfo implements IntPayloadDecoder {

    @FieldIndex(1)
    public String miniAppId;

    @FieldIndex(2)
    public String iconUrl;

    @FieldIndex(3)
    public String name;

    @FieldIndex(4)
    public String scheme;

    @FieldIndex(5)
    public Long updateTime;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                miniAppId = (String) value;
                break;
            case 2:
                iconUrl = (String) value;
                break;
            case 3:
                name = (String) value;
                break;
            case 4:
                scheme = (String) value;
                break;
            case 5:
                // Boxed Long, so an update time that never arrives stays null.
                updateTime = (Long) value;
                break;
            default:
                break;
        }
    }
}
