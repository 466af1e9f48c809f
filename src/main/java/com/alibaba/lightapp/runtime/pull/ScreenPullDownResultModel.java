/*
 * Holds a decoded pull-down result: a has-more flag, the next cursor, and two lists of app info,
 * one for recent use and one for mine. decode assigns each value by its FieldIndex number with an
 * unchecked cast and skips other indexes, so a field stays null until its index arrives.
 */
package com.alibaba.lightapp.runtime.pull;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ScreenPullDownResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Boolean hasMore;

    @FieldIndex(2)
    public Long nextCursor;

    @FieldIndex(3)
    public List<ScreenPullDownMiniAppInfo> recentUseAppInfoList;

    @FieldIndex(4)
    public List<ScreenPullDownMiniAppInfo> mineAppInfoList;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                hasMore = (Boolean) value;
                break;
            case 2:
                nextCursor = (Long) value;
                break;
            case 3:
                recentUseAppInfoList = (List<ScreenPullDownMiniAppInfo>) value;
                break;
            case 4:
                mineAppInfoList = (List<ScreenPullDownMiniAppInfo>) value;
                break;
            default:
                break;
        }
    }
}
