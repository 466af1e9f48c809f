/*
 * Stand-in for the AMap location SDK's support layer, AmapGnssNavigation (the maker's location engine, not
 * served). One GNSS navigation message.
 */
package com.amap.location.support.bean.gnss;

public class AmapGnssNavigation {
    public int type;
    public int svid;
    public int messageId;
    public int submessageId;
    public int status;
    public byte[] data;
}
