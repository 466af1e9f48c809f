/*
 * Serializable product details attached to an extension item: a price string, product and room
 * ids, a sale status, a long sale time and an int hide-price value.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class PromoteProductAdditionalObject implements Serializable {
    /**
     * Candidate values for saleStatus; 0 is also the default of an unset int.
     */
    public static final int SALE_STATUS_NOT_START = 0;
    public static final int SALE_STATUS_IN_SALE = 1;
    public static final int SALE_STATUS_SOLD_OUT = 2;
    /**
     * Virtual price flags where 0 is the enabled value, matching the default of an int field.
     */
    public static final int VIRTUAL_PRICE_ENABLE = 0;
    public static final int VIRTUAL_PRICE_DISABLED = 1;
    private static final long serialVersionUID = -6641982089549919045L;

    @SerializationOptions
    public int hidePrice;

    @SerializationOptions
    public String marketingRoomId;

    @SerializationOptions
    public String price;

    @SerializationOptions
    public String productId;

    @SerializationOptions
    public int saleStatus;

    @SerializationOptions
    public long saleTime;
}
