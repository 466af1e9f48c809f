/* Stand-in for the speech recognition SDK: a keyword-spotting result (the app reads none of it). */
package com.alibaba.idst.nui;

public class KwsResult {
    public String kws;
}
