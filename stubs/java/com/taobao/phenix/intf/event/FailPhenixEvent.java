/*
 * Stand-in for the Phenix image library (see PhenixEvent): a failed load with an HTTP-like result
 * code (404: the file is missing or is not an image).
 */
package com.taobao.phenix.intf.event;

public class FailPhenixEvent extends PhenixEvent {
    public final int resultCode;

    public FailPhenixEvent(String url, int resultCode) {
        super(url);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
