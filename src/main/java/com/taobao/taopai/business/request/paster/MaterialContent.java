package com.taobao.taopai.business.request.paster;

/**
 * A material's content: where its archive is downloaded from.
 */
public class MaterialContent {
    public String downloadUrl;
}
