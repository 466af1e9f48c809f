/*
 * Callback that receives a whole configuration map whenever it changes.
 */
package com.selrovel.protocol.android;

import java.util.Map;

public abstract class ConfigListener {
    public abstract void onConfigChanged(Map<String, String> config);
}
