package com.taobao.taopai.business.music2.request.url;

import java.io.Serializable;

/**
 * Where a piece of music can be downloaded (DataService.getMusicUrl).
 */
public class MusicUrlModel implements Serializable {

    public String url;
}
