/*
 * Stand-in for the user-tracking SDK's control-type enum (com.taobao.statistic, the maker's
 * analytics SDK, not served by any registry). Only the control type the media editor's tracking
 * names is here; TPUTUtil builds its control names as "<type>-<event>" from it.
 */
package com.taobao.statistic;

public enum CT {
    Button
}
