package com.taobao.taopai.business.request.share;

/**
 * A saved material video: the server's numeric id for it.
 */
public class MaterialSaveResult {
    public long result;
}
