/*
 * Four tags for where an incognito value came from, including NONE.
 */
package com.obtaren.qwnote.dinger.realtime;

enum IncognitoSource {
    NONE,
    DEVICE_SETTING,
    DEVICE_STATUS,
    RECORD_TASK
}
