/*
 * Forwards cookie reads and writes to a swappable CookieService. Until setDelegate supplies one,
 * read returns null and write returns false without storing anything.
 */
package com.alibaba.android.dingtalkbase.nest;

import com.dingtalk.nest.cookie.CookieService;

import java.util.HashMap;

public class CookieServiceProxy extends CookieService {

    public CookieService delegate;

    @Override
    public HashMap<String, String> read(String key, HashMap<String, String> attributes) {
        return delegate != null ? delegate.read(key, attributes) : null;
    }

    @Override
    public boolean write(String key, HashMap<String, String> cookies) {
        return delegate != null ? delegate.write(key, cookies) : false;
    }

    /**
     * Replacing the delegate sends all later calls to the new one, and passing null brings back
     * the null/false fallback.
     */
    public void setDelegate(CookieService delegate){
        this.delegate = delegate;
    }

}
