package com.taobao.taopai.business.request.weitao;

/**
 * The user's identity for Weitao publishing and how many Weitao posts remain.
 */
public class WeitaoRemainModel {
    public String identity;
    public int weitaoCount;

    public int getWeitaoCount() {
        return weitaoCount;
    }
}
