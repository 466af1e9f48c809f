/*
 * Stand-in for the AMap location SDK's support layer, IModule (the maker's location engine, not
 * served). A part of the engine that runs or not.
 */
package com.amap.location.support.app;

public interface IModule {
    boolean isRunning();
}
