package com.taobao.taopai.business.request.kfc;

/**
 * The server's check of entered text (a tag name): whether it may be used, and the tip to show
 * when it may not.
 */
public class KfcModel {
    public boolean valid;
    public String resultTip;
}
