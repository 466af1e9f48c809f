/*
 * Lets an LWP ConfigListener pass through WKManager.registerListener, which hands it to LWP.
 */
package com.alibaba.wukong;

import com.selrovel.protocol.android.ConfigListener;

import unnamed.WKListener;

public abstract class FastConfigListener extends ConfigListener implements WKListener {

	
}
