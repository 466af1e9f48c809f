/*
 * Stand-in for the AMap location SDK's support layer, AbstractLocator (the maker's location engine, not
 * served). A locator that can be stopped.
 */
package com.amap.location.support.location;

import com.amap.location.support.app.IModule;

public abstract class AbstractLocator implements IModule {
    public abstract void stop();
}
