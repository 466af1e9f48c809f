/*
 * Stand-in for the Phenix image library (com.taobao.phenix, the maker's image loader, not
 * served): the event a load reports, for the URL it was made for.
 */
package com.taobao.phenix.intf.event;

public class PhenixEvent {
    public final String url;

    public PhenixEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
