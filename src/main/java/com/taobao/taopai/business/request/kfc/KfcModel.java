package com.taobao.taopai.business.request.kfc;

/**
 * The server's check of entered text (a tag name): whether it may be used.
 */
public class KfcModel {
    public boolean valid;
}
