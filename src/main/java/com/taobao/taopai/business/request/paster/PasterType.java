package com.taobao.taopai.business.request.paster;

/**
 * Which materials a flat material list asks for; the default asks for all of them.
 */
public class PasterType {
    public long categoryId = -1;
}
