package com.taobao.taopai.business.request.location;

import java.io.Serializable;

/**
 * The place a video is published at, as the publish options keep it.
 */
public class LocationInfo implements Serializable {
}
