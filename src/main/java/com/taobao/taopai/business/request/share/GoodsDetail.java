package com.taobao.taopai.business.request.share;

import java.io.Serializable;

/**
 * One bound item's details, as the publish page lists them.
 */
public class GoodsDetail implements Serializable {
}
