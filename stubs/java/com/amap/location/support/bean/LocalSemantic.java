/*
 * Stand-in for the AMap location SDK's support layer, LocalSemantic (the maker's location engine, not
 * served). The scene the device is in (indoor, parking...) and where that came from.
 */
package com.amap.location.support.bean;

public class LocalSemantic {
    public String scene;
    public String source;
}
